/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.norbetor.bean.message;

public class HandleApplyNoticeBean {

}
