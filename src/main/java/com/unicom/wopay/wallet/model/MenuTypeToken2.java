/*
 * Gson type token subclass capturing ArrayList<MenuInfo>, so that MenuResponseHandler can
 * deserialize cached menu JSON into typed MenuInfo elements.
 */
package com.unicom.wopay.wallet.model;

import com.google.gson.reflect.TypeToken;
import com.unicom.wopay.wallet.model.bean.MenuInfo;

import java.util.ArrayList;

class MenuTypeToken2
  extends TypeToken<ArrayList<MenuInfo>>
{
  final MenuResponseHandler handler;

  MenuTypeToken2(MenuResponseHandler menuResponseHandler)
  {
    this.handler = menuResponseHandler;
  }
}
