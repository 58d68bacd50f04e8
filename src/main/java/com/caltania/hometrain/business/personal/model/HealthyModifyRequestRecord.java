package com.caltania.hometrain.business.personal.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos an archive keeps. urls collects them one by one and url is their comma-joined form.
 */
public class HealthyModifyRequestRecord {
    public String id;
    public String url;
    public List<String> urls = new ArrayList<>();
}
