/*
 * Shared constants: a cache directory under FileUtil's root path, a login scope string, and the
 * 2000 status that HttpManager.uploadFile treats as success.
 */
package com.telrofen.cmnObject.constant;

import com.telrofen.cmnObject.util.FileUtil;

/**
 * @Description: 存放一些共用的常量
 */
public class CmnConstant {

    /**
     * 缓存路径
     */
    public static final String FILE_CACHE_PATH = FileUtil.getRootPath() + "/norbetor/cache";

    /**
     * 使用客户端登录的web应用的权限范围
     */
    public static final String SCOPE = "all";

    public static final int HTTP_SUCCESS = 2000;

}
