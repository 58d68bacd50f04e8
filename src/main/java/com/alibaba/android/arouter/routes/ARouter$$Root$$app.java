/*
 * Maps the group name "Launch" to the route-group class whose own loadInto fills in that group's
 * routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  /**
   * Load routes to input
   *
   * @param routes input
   */
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Only the class is stored, so the group's routes enter no map until that class's loadInto
    // runs.
    routes.put("Launch", ARouter$$Group$$Launch.class);
  }
}
