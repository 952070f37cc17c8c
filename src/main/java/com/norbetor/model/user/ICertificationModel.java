/*
 * Contract for student certification: looking up or verifying student records, loading the
 * business list, and submitting registration. All of these report through one shared listener,
 * with a separate success callback for each request.
 */
package com.norbetor.model.user;

import android.content.Context;

import com.norbetor.bean.user.BusinessBean;
import com.norbetor.bean.user.CheckStudentBean;
import com.norbetor.bean.user.StudentBean;

import java.util.List;

public interface ICertificationModel {

    /**
     * One listener type serves all four requests. An implementer calls only the success method
     * that matches its request, and onFail for any of them.
     */
    public interface OnCertificationFinishedListener {
        void onFail(String info);

        void onRegisterSuccess();

        void onStudentInfoSuccess(List<StudentBean> list);

        void onBusinessSuccess(List<BusinessBean> list);

        void onCheckStudentSuccess(List<CheckStudentBean> list);
    }

    /**
     * 验证学生信息
     * @param context    上下文
     * @param id    学生code
     * @param listener    回掉监听
     */
    public void checkStudent(Context context,String id, final OnCertificationFinishedListener listener);

    void register(Context context,String phoneNum, String psd, String place, String id, String userName, String sn, String businessId, final OnCertificationFinishedListener listener);

    void searchStudent(Context context,String userName, String sex,final OnCertificationFinishedListener listener);

    /**
     * 专业
     * @param context
     * @param listener
     */
    public void businessList(Context context ,final OnCertificationFinishedListener listener);
}
