/*
 * Contract for the registration details screen: it gets lists of business, student and
 * student-check entries, a registration confirmation or a failure message, and it gives each form
 * field as a string.
 */
package com.norbetor.view.user;

import com.norbetor.base.IBaseView;
import com.norbetor.bean.user.BusinessBean;
import com.norbetor.bean.user.CheckStudentBean;
import com.norbetor.bean.user.StudentBean;

import java.util.List;

/**
 * 用户注册信息填写界面view
 */

public interface CertificationView extends IBaseView{

    void businessSussess(List<BusinessBean> datasBeans);
    void studentInfoSussess(List<StudentBean> datasBeans);
    void checkStudentSuccess(List<CheckStudentBean> datasBeans);
    void registerSussess();
    void fail(String msg);
    String getSex();
    String getPlace();
    String getPhoneNum();
    String getPsd();
    String getBusinessId();
    String getId();
    String getUserName();
    String getSn();
}
