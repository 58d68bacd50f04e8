/*
 * Groups a title with a list of HomeServiceResponseData entries. The constructor stores the given
 * list reference unchanged, so later changes to that list show through mDatas.
 */
package com.caltania.hometrain.business.home.model;

import java.util.List;

public class HomeServiceItem {
    public String mTitle;
    public List<HomeServiceResponseData> mDatas;

    public HomeServiceItem(String title, List<HomeServiceResponseData> datas) {
        this.mTitle = title;
        this.mDatas = datas;
    }
}
