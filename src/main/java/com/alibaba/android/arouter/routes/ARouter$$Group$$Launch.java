/*
 * Puts one route into the supplied map, keyed by the path "/Launch/LoginActivity", whose metadata
 * marks it as an activity route to LoginActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.caltania.hometrain.initialization.activity.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$Launch implements IRouteGroup {
  /**
   * Load routes to input
   *
   * @param atlas input
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its capitals, while the stored path is lower-case and the group is
    // "launch"; the last argument equals Integer.MIN_VALUE.
    atlas.put("/Launch/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/launch/loginactivity", "launch", null, -1, -2147483648));
  }
}
