package com.caltania.hometrain.vendor.utils;

/**
 * Held by SysSharePres; no value is encrypted while Config.isEncryptUserData is false.
 */
public class DESedeEncrypt {
}
