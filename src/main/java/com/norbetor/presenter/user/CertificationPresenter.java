/*
 * Drives user certification: registering with identity details, looking up students by name and
 * sex, listing merchants, and checking whether an id was registered before. Each request reads its
 * inputs from the view, shows the view's dialog and calls the model with this presenter as
 * listener. The model answers through one of four success callbacks or onFail, which forward the
 * data or the message to the view.
 */
package com.norbetor.presenter.user;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.bean.user.BusinessBean;
import com.norbetor.bean.user.CheckStudentBean;
import com.norbetor.bean.user.StudentBean;
import com.norbetor.model.user.ICertificationModel;
import com.norbetor.model.user.imp.CertificationModelImp;
import com.norbetor.view.user.CertificationView;

import java.util.List;

/**
 * 进行用户认证的P层
 */
public class CertificationPresenter implements BasePresenter,ICertificationModel.OnCertificationFinishedListener{

    private Context mContext;
    private CertificationView mCertificationView;
    private CertificationModelImp mCertificationModelImp;

    public CertificationPresenter(Context context,CertificationView registerView){
        mContext = context;
        mCertificationView = registerView;
        mCertificationModelImp = new CertificationModelImp();
    }

    public void register(){
        String phoneNum = mCertificationView.getPhoneNum();//手机认证
        String psd = mCertificationView.getPsd();//密码
        String id = mCertificationView.getId();//身份证学号
        String place = mCertificationView.getPlace();//籍贯
        String userName = mCertificationView.getUserName();//名字
        String xuehao = mCertificationView.getSn();//学号
        String businessId = mCertificationView.getBusinessId();//商户id
        // Inputs are sent unchecked; the model's register takes place before id, so the argument
        // order differs from the order in which the values are read.
        mCertificationView.showDialog();
        mCertificationModelImp.register(mContext,phoneNum,psd,place,id,userName,xuehao,businessId,this);
    }

    public void searchStudent(){
        String userName = mCertificationView.getUserName();//名字
        String sex = mCertificationView.getSex();//性别
        mCertificationView.showDialog();
        mCertificationModelImp.searchStudent(mContext,userName,sex,this);
    }

    public void businessList(){
        mCertificationView.showDialog();
        mCertificationModelImp.businessList(mContext,this);
    }

    /**
     * 验证以前是否注册过
     */
    public void checkStudent() {
        // This reads the same getId field that register sends, so a check and a later register use
        // the same value.
        String id = mCertificationView.getId();
        mCertificationView.showDialog();
        mCertificationModelImp.checkStudent(mContext,id,this);
    }

    /**
     * None of the callbacks dismisses the dialog here; each only forwards its result to the
     * matching view method.
     */
    @Override
    public void onStudentInfoSuccess(List<StudentBean> beans) {
        mCertificationView.studentInfoSussess(beans);
    }

    @Override
    public void onBusinessSuccess(List<BusinessBean> beans) {
        mCertificationView.businessSussess(beans);
    }

    @Override
    public void onCheckStudentSuccess(List<CheckStudentBean> studentBeans) {
        mCertificationView.checkStudentSuccess(studentBeans);
    }

    @Override
    public void onRegisterSuccess() {
        mCertificationView.registerSussess();
    }

    @Override
    public void onFail(String msg) {
        mCertificationView.fail(msg);
    }
}
