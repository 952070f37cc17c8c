/*
 * Menu screen offering two ways to create a circle. The first row opens CreateCircleActivity with
 * a "type" extra of "1", and the second opens FaceCreateCircleActivity. Both rows are injected
 * through @Bind by the generated binder, and onCreate relies on that when it attaches listeners.
 */
package com.norbetor.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;

public class CreateTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The field is package-private so the generated binder can assign it directly.
     */
    @Bind(R.id.linear_create_circle)
    LinearLayout mLinearCreateCircle;
    @Bind(R.id.linear_face_circle)
    LinearLayout mLinearFaceCircle;
    /**
     * Closes with the go-out/go-in animation pair instead of the default transition.
     */
    @Override
    protected void onBack() {
        super.onBack();
        this.finish();
        overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle(getResources().getString(R.string.create_type));
        mLinearCreateCircle.setOnClickListener(this);
        mLinearFaceCircle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_create_circle:
                Intent intent = new Intent();
                intent.putExtra("type","1");
                intent.setClass(this,CreateCircleActivity.class);
                // This screen is not finished, so backing out of the creation screen returns here.
                startActivity(intent);
                // Both branches use the same enter/exit animation pair.
                overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                break;
            case R.id.linear_face_circle:
                Intent intents = new Intent(this,FaceCreateCircleActivity.class);
                startActivity(intents);
                overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                break;
        }
    }
}
