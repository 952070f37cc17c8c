/*
 * Adds nothing to BaseBean and only gives that type a separate name.
 */
package com.norbetor.bean.user;

import com.norbetor.bean.BaseBean;

public class RegisterResultBean extends BaseBean {

}
