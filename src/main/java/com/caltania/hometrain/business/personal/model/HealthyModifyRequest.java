package com.caltania.hometrain.business.personal.model;

/**
 * Health archive update payload. records holds HealthyModifyRequestRecord items, one per archive.
 */
public class HealthyModifyRequest {
    public Object[] records;
}
