/*
 * Gson ExclusionStrategy that filters fields by simple name against a configurable list and never
 * skips whole classes. By default a listed field is skipped; after setReverse(true) only the
 * listed fields are kept.
 */
package com.caltania.hometrain.vendor.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class SimpleExclusionStrategies implements ExclusionStrategy {

    private boolean reverse = false;
    /**
     * Default names to drop; setExclusionFields replaces the whole list.
     */
    private String[] exclusionFields = new String[]{"serialVersionUID","attributes"
            ,"fields","nativeClass","namespace"};

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        String fieldName = fieldAttributes.getName();
        Class<?> theClass = fieldAttributes.getDeclaringClass();
        // Matching uses the field name only; the declaring class is read but not consulted, so a
        // listed name is excluded in every class.
        boolean result=contains(this.exclusionFields,fieldName);
        if(reverse){
            return !result;
        }else{
            return result;
        }
    }

    private boolean contains(String[] fieldNames,String fieldName){
        for (int i = 0; i < this.exclusionFields.length; i++) {
            if(this.exclusionFields[i].equals(fieldName)){
                return true;
            }
        }
        return false;
    }

    public void setExclusionFields(String[] exclusionFields) {
        this.exclusionFields = exclusionFields;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
