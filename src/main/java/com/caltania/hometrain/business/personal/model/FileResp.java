package com.caltania.hometrain.business.personal.model;

/**
 * Result of a file upload; url is the address of the stored file.
 */
public class FileResp {
    public String url;
}
