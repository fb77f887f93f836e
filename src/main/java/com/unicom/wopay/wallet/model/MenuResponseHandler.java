/*
 * Turns the server's XML reply to a menu request into the list of MenuInfo entries shown by the
 * wallet, and hands that list to walletModel.callback. The reply is parsed into rows, and a failed
 * or empty reply ends processing with nothing delivered. Otherwise version rows are saved. Then
 * either the menu list cached as JSON in walletData.properties is reused, or filtered rows become
 * ServerConfig objects. These are sorted into walletModel.cacheList and backupList, matched by
 * module name against the previous walletModel.menus, and the result is cached again. The handler
 * shares cacheList, backupList, menus and userInfo with WalletModel.
 */
package com.unicom.wopay.wallet.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.unicom.wopay.utils.InputValidator;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.database.model.ServerConfig;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.wallet.model.bean.MenuInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;

class MenuResponseHandler
  implements com.android.volley.Response.Listener
{
  final WalletModel walletModel;
  /**
   * Set only from the 201122 value of rows that pass the filter, so it keeps the last such value
   * seen by this instance, across responses too, and stays null until one arrives.
   */
  private String menuVersion;

  MenuResponseHandler(WalletModel walletModel)
  {
    this.walletModel = walletModel;
  }

  @Override
  public void onResponse(Object obj)
  {
    // The listener is untyped, so the response object is cast and must be an XmlPullParser.
    parseMenuResponse((XmlPullParser)obj);
  }

  public void parseMenuResponse(XmlPullParser xmlPullParser)
  {
    // Progress is hidden first so that it goes away on every outcome, including the ones that
    // deliver no menus.
    walletModel.hideProgress();
    ResponseResult responseResult = XmlResponseParser.parseFullResults(xmlPullParser);
    if (responseResult != null) {
      // A null, empty or non-zero result code is a failure, as is a successful reply with no rows;
      // in both cases the callback is not called.
      if ((TextUtils.isEmpty(responseResult.getResultCode())) || (!responseResult.getResultCode().equals("0"))) {
        if (!TextUtils.isEmpty(responseResult.getReason()))
        {
          responseResult.getReason();
        }
      } else if ((responseResult.getRows() == null) || (responseResult.getRows().size() <= 0)) {
        if (!TextUtils.isEmpty(responseResult.getReason()))
        {
          responseResult.getReason();
        }
      } else {
        // Versions from every row are saved before choosing between the cached and the rebuilt
        // menu, and both module lists are emptied so that a rebuild starts fresh.
        new ContentDao(walletModel.context.getContentResolver()).saveVersions(responseResult.getRows());
        walletModel.cacheList.clear();
        walletModel.backupList.clear();
        // A single row carrying the current version means the cached menu list is still valid
        if ((responseResult.getRows().size() == 1) && (android.text.TextUtils.equals(walletModel.menuVersion, (String)((HashMap)responseResult.getRows().get(0)).get("201101"))))
        {
          // The cached JSON is read under the same key that the rebuild path below writes to.
          String menuJson = (String)com.unicom.wopay.utils.AmountFormatter.loadProperties(walletModel.context, "walletData.properties").get("mebuPath");
          Gson gson = new Gson();
          // MenuTypeToken2 supplies the generic ArrayList<MenuInfo> type that Gson needs to build
          // MenuInfo elements rather than untyped maps.
          ArrayList cachedMenus = (ArrayList)gson.fromJson(menuJson, new MenuTypeToken2(this).getType());
          walletModel.menus = cachedMenus;
          walletModel.callback.onMenusLoaded(cachedMenus);
        }
        else
        {
          // Each row is a map keyed by numeric field codes; a missing key becomes an empty string,
          // so the equals calls below do not see null from absent keys.
          Iterator rowIterator = responseResult.getRows().iterator();
          while (rowIterator.hasNext())
          {
            HashMap row = (HashMap)rowIterator.next();
            String moduleName;
            if (row.containsKey("201108")) {
              moduleName = (String)row.get("201108");
            } else {
              moduleName = "";
            }
            String status;
            if (row.containsKey("201109")) {
              status = (String)row.get("201109");
            } else {
              status = "";
            }
            String sign = row.containsKey("201116") ? (String)row.get("201116") : "";
            // Only rows whose 201109 value is online and whose 201116 value is 1 are kept. For
            // example, a row with status offline, or one that is online with sign 0, is skipped
            // entirely, including its version.
            if ((status.equals("online")) && (sign.equals("1")))
            {
              ServerConfig serverConfig = new ServerConfig();
              serverConfig.setTitle(row.containsKey("201101") ? (String)row.get("201101") : "");
              serverConfig.setDesc(row.containsKey("201102") ? (String)row.get("201102") : "");
              serverConfig.setCode(row.containsKey("201103") ? (String)row.get("201103") : "");
              serverConfig.setVersion(row.containsKey("201104") ? (String)row.get("201104") : "");
              serverConfig.setHost(row.containsKey("201105") ? (String)row.get("201105") : "");
              serverConfig.setPort(row.containsKey("201106") ? (String)row.get("201106") : "");
              serverConfig.setPath(row.containsKey("201107") ? (String)row.get("201107") : "");
              // The module name is carried in the query field and the status in the token field;
              // the loop below reads the name back through getQuery.
              serverConfig.setQuery(moduleName);
              serverConfig.setToken(status);
              serverConfig.setUserName(row.containsKey("201110") ? (String)row.get("201110") : "");
              serverConfig.setRegion(row.containsKey("201111") ? (String)row.get("201111") : "");
              serverConfig.setScheme(row.containsKey("201112") ? (String)row.get("201112") : "");
              serverConfig.setLang(row.containsKey("201113") ? (String)row.get("201113") : "");
              serverConfig.setChannel(row.containsKey("201114") ? (String)row.get("201114") : "");
              serverConfig.setDeviceId(row.containsKey("201115") ? (String)row.get("201115") : "");
              serverConfig.setSign(row.containsKey("201116") ? (String)row.get("201116") : "");
              serverConfig.setNonce(row.containsKey("201117") ? (String)row.get("201117") : "");
              serverConfig.setTimestamp(row.containsKey("201118") ? (String)row.get("201118") : "");
              serverConfig.setExtra(row.containsKey("201119") ? (String)row.get("201119") : "");
              serverConfig.setMethod(row.containsKey("201120") ? (String)row.get("201120") : "");
              serverConfig.setFormat(row.containsKey("201121") ? (String)row.get("201121") : "");

              // Each kept row overwrites the version, so with several rows the last one's 201122
              // value ends up in userInfo and later in the properties file.
              menuVersion = ((String)row.get("201122"));
              walletModel.userInfo.setMenuVersion(menuVersion);
              Logger.error("lottery", "grid module name " + moduleName);
              // Top modules are added without a duplicate check; other modules go to backupList
              // only if InputValidator accepts them as child modules and no equal entry is already
              // there.
              if (InputValidator.isTopModule(moduleName)) {
                Logger.error("lottery", "top modulename is " + moduleName);
                walletModel.cacheList.add(serverConfig);
              }
              else {
                if (InputValidator.isChildModule(moduleName) && !walletModel.backupList.contains(serverConfig)) {
                  Logger.error("lottery", "modulename is " + moduleName);
                  walletModel.backupList.add(serverConfig);
                }
              }
            }
          }
          Logger.error("lottery", "topModeleDatas size is ===" + walletModel.cacheList.size());
          Logger.error("lottery", "chirldModeleDatas size is ===" + walletModel.backupList.size());
          ArrayList newMenus = new ArrayList();
          // The index i of the top module in cacheList is passed to fillMenuInfo along with the
          // matched entry's type, image, title and module name.
          for (int i = 0; i < walletModel.cacheList.size(); i++)
          {
            ServerConfig topModule = walletModel.cacheList.get(i);
            String topModuleName = topModule.getQuery();
            topModule.getToken();
            boolean enabled;
            if (topModule.getSign().equals("1")) {
              enabled = true;
            } else {
              enabled = false;
            }
            // The 201119, 201120 and 201121 values are passed on to fillMenuInfo unchanged.
            String isHot = topModule.getExtra();
            String textColor = topModule.getMethod();
            String textSize = topModule.getFormat();
            if (!enabled) {
              break;
            }
            MenuInfo menuInfo = new MenuInfo();
            // Matches against walletModel.menus from the previous load, so that list must be
            // non-null here.
            for (int m = 0; m < walletModel.menus.size(); m++)
            {
              String menuType = walletModel.menus.get(m).getType();
              String menuModuleName = walletModel.menus.get(m).getMoudleName();
              int localImg = walletModel.menus.get(m).getLocalImg();
              String titleName = walletModel.menus.get(m).getName();
              // A top module contributes only when its name equals the module name of an entry in
              // the previous menu list, so a server module with no such entry is left out.
              if (topModuleName.equals(menuModuleName)) {
                walletModel.fillMenuInfo(topModule, enabled, i, menuType, menuInfo, localImg, titleName, menuModuleName, isHot, textColor, textSize);
                newMenus.add(menuInfo);
              }
            }
          }
          // The rebuilt list is serialized to JSON for the cache that the single-row path above
          // reads.
          String menuJson = new Gson().toJson(newMenus);
          Properties properties = new Properties();
          // Without a version the cache file is not written, yet the in-memory menus and the
          // callback still get the new list.
          if (menuVersion != null)
          {
            properties.put("menuVer", menuVersion);
            properties.put("mebuPath", menuJson);
            com.unicom.wopay.utils.AmountFormatter.saveProperties(walletModel.context, "walletData.properties", properties);
          }
          walletModel.menus = newMenus;
          walletModel.callback.onMenusLoaded(newMenus);
        }
      }
    }
  }
}
