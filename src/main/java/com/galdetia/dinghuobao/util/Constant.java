/*
 * Shared constants: request codes for QR scanning and camera permission, and the extra key for
 * scan results.
 */
package com.galdetia.dinghuobao.util;

/**
 * 描述：常量
 */

public class Constant {

    /* 请求码 */
    public static final int REQ_QR_CODE     = 11002;
    public static final int REQ_PERM_CAMERA = 11003;

    /* 扫描 */
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";


}
