/*
 * A search box that inflates a layout holding a left icon, a text field and a delete icon, and
 * styles it from searchView XML attributes. The constructor reads the attributes into fields.
 * initView then finds the child views and wires the delete click and focus handling. initData
 * applies the styles, adds a text watcher and, when asked, adds the search-key action, before the
 * layout is attached to this view. Each text change is passed to the SearchData callback, and
 * pressing the keyboard's search key passes the text to the EditorActionListener.
 */
package com.telrofen.cmnObject.ui.searchView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrofen.cmnObject.R;
import com.telrofen.cmnObject.util.DeviceUtil;
import com.telrofen.cmnObject.util.LogUtil;

public class SearchView extends RelativeLayout implements View.OnClickListener{
    private int mInputBackgroud;//输入框的背景
    private int mInputHintId;//输入框hint
    private int mEditTextSize;//字体大小
    private int mEditTextHintColor;//hint字体颜色
    /**
     * Overwritten in the constructor by getString, which may return null; initData treats null
     * like the empty string.
     */
    private String mInputTypeString = "";//类型 默认是文本输入类型，number为数字类型 textPassword为密码
    /**
     * The constructor's default is -1, and initData applies a limit only when the value is above
     * 0, so 0 and -1 both mean no limit.
     */
    private int mInputMaxLength = 0;//长度最大 0表示不作长度限制 默认不作任何限制
    private int mEditTextColor;//输入框的字体颜色
    private int mInputPaddingLeft;//输入框距离左边的距离
    private int mDrawableLeftId;//输入框前面的drawableLeft
    private String mImeOptions;//软件盘的软键盘右下角的内容
    private int mInputPaddingTop;//输入框上距离的距离
    private int mInputPaddingBottom;//输入框下距离的距离
    private int mDrawablePadding;//图片与输入框左边距的距离

    private RelativeLayout mRlSearch;
    private ImageView mImDrawableLeft;
    private EditText mEtInput;
    private ImageView mImDel;
    private View view;
    private SearchData mSearchData;
    private EditorActionListener mEditorActionListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.searchView);
        // Resource ids default to -1, and initData applies each one only when it is positive.
        // Size, colour and padding are read with getResourceId, so they take effect only when
        // given as resource references such as @dimen/x, not as literal values.
        mInputBackgroud = typedArray.getResourceId(R.styleable.searchView_search_background, -1);
        mInputHintId = typedArray.getResourceId(R.styleable.searchView_search_hint, -1);
        mEditTextSize = typedArray.getResourceId(R.styleable.searchView_search_size, -1);
        mEditTextHintColor = typedArray.getResourceId(R.styleable.searchView_search_hintColor, -1);
        mInputTypeString = typedArray.getString(R.styleable.searchView_search_inputType);
        mInputMaxLength = typedArray.getInt(R.styleable.searchView_search_maxLength, -1);
        mEditTextColor = typedArray.getResourceId(R.styleable.searchView_search_textColor, -1);
        mInputPaddingLeft = typedArray.getResourceId(R.styleable.searchView_search_paddingLeft, 0);
        mDrawableLeftId = typedArray.getResourceId(R.styleable.searchView_search_DrawableLeft, -1);
        mImeOptions = typedArray.getString(R.styleable.searchView_search_imeOptions);
        mInputPaddingTop = typedArray.getResourceId(R.styleable.searchView_search_paddingTop, 0);
        mInputPaddingBottom = typedArray.getResourceId(R.styleable.searchView_search_paddingBottom, 0);
        mDrawablePadding = typedArray.getResourceId(R.styleable.searchView_search_drawablePadding, -1);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and added to this view at the end of initView, after initData
        // has styled it.
        view = LayoutInflater.from(context).inflate(
                R.layout.edittext_has_del, null);
        mRlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
        mImDrawableLeft = (ImageView) view.findViewById(R.id.im_drawableLeft);
        mEtInput = (EditText) view.findViewById(R.id.et_input);
        mImDel = (ImageView) view.findViewById(R.id.im_del);
        mImDel.setOnClickListener(this);
        // On gaining focus the delete icon shows only if text is present; losing focus always
        // hides it.
        mEtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(mEtInput.getText().length()>0 ){
                        mImDel.setVisibility(VISIBLE);
                    }else {
                        mImDel.setVisibility(GONE);
                    }
                }else {
                    mImDel.setVisibility(GONE);
                }
            }
        });
        initData(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(view, layoutParams);
    }

    private void initData(Context context) {
        //输入框的背景
        if(mInputBackgroud>0){
            mRlSearch.setBackgroundResource(mInputBackgroud);
        }

        //输入框hint的
        if(mInputHintId>0){
            mEtInput.setHint(mInputHintId);
        }

        //输入框字体的大小
        if (mEditTextSize > 0) {
            // getDimension gives pixels while setTextSize(float) expects sp, so the size is
            // converted back through DeviceUtil.px2sp.
            mEtInput.setTextSize(DeviceUtil.px2sp(context,
                    context.getResources().getDimension(mEditTextSize)));
        }

        //hint字体的颜色
        if (mEditTextHintColor > 0) {
            mEtInput.setHintTextColor(getResources().getColor(mEditTextHintColor));
        }

        //set inputType
        if (!TextUtils.isEmpty(mInputTypeString)) {
            // Only these two strings change the input type; any other value keeps the layout's
            // input type.
            if (mInputTypeString.equals("number")) {
                mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (mInputTypeString.equals("textPassword")) {
                mEtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }

        //set maxLength
        if (mInputMaxLength > 0) {
            // setFilters replaces any filters the layout already set.
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInputMaxLength)});
        }

        //set TextColor
        if(mEditTextColor > 0){
            mEtInput.setTextColor(getResources().getColor(mEditTextColor));
        }

        //输入框距离左边的距离
        if (mInputPaddingLeft > 0) {
            // From here on the field holds pixels rather than a resource id.
            mInputPaddingLeft =  context.getResources().getDimensionPixelSize(mInputPaddingLeft);
        } else {
            mInputPaddingLeft = 0;
        }
        // 输入框距离上边的距离
        if (mInputPaddingTop > 0) {
            mInputPaddingTop =  context.getResources().getDimensionPixelSize(mInputPaddingTop);
        } else {
            mInputPaddingTop = 0;
        }

        //输入框距离下方的距离
        if (mInputPaddingBottom > 0) {
            mInputPaddingBottom =  context.getResources().getDimensionPixelSize(mInputPaddingBottom);
        } else {
            mInputPaddingBottom = 0;
        }
        mEtInput.setGravity(Gravity.CENTER_VERTICAL);//设置字体垂直居中
        mEtInput.setPadding(mInputPaddingLeft, mInputPaddingTop, 0, mInputPaddingBottom);

        // When a drawable padding is given, this call replaces all four paddings set just above:
        // left comes from this attribute, and top and bottom become 0.
        if(mDrawablePadding > 0){
            mEtInput.setPadding( context.getResources().getDimensionPixelSize(mDrawablePadding), 0, 0, 0);
        }
        if(mDrawableLeftId>0){
            mImDrawableLeft.setBackgroundResource(mDrawableLeftId);
        }

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the delete icon whenever the text is non-empty, even without focus.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > 0) {
                        mImDel.setVisibility(VISIBLE);
                    } else {
                        mImDel.setVisibility(GONE);
                    }
                } else {
                    mImDel.setVisibility(GONE);
                }

                // Every change is forwarded, including setText and the delete icon's clearing, so
                // the callback may receive an empty string.
                if (mSearchData != null) {
                    mSearchData.searchData(s.toString());
                }

            }
        });

        // The search action is wired only when the attribute is exactly actionSearch. Single-line
        // mode keeps Enter from inserting a newline, so the keyboard shows the search key instead.
        if(!TextUtils.isEmpty(mImeOptions) && mImeOptions.equals("actionSearch")){
            //set软键盘的事件
            //set EditText不换行
            mEtInput.setSingleLine();
            //set EditText为搜索键
            mEtInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            //设置输入框的事件（当输入键盘右下角事件被点击时，获取输入框的文本内容）
            mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    //只处理搜索键
                    boolean flag=false;
                    // Returning true consumes only the search action; other actions keep their
                    // default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if(mEditorActionListener!=null){
                            LogUtil.logI(v.getText().toString());
                            mEditorActionListener.onEditorAction(v.getText().toString());
                        }
                        flag=true;
                    }
                    return flag;
                }
            });

        }

    }


    /**
     * The delete icon is the only view given this listener here, so other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.im_del) {
            // Clearing fires afterTextChanged, which hides the delete icon and sends an empty
            // string to SearchData.
            mEtInput.setText("");

        }
    }

    public String getText(){
        return mEtInput.getText().toString();
    }

    public void setSearchData(SearchData searchData){
        this.mSearchData=searchData;
    }

    public void setEditorActionListener(EditorActionListener editorActionListener) {
        this.mEditorActionListener = editorActionListener;
    }

    public EditText getEditText() {
        return mEtInput;
    }

    /**
     * Like typing, this runs the text watcher and so reaches SearchData.
     */
    public void setText(String string) {
        mEtInput.setText(string);

    }
}
