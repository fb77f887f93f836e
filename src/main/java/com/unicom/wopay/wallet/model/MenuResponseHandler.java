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

/**
 * Handles the menu response. A result code of "0" with rows saves the versions, rebuilds the top
 * and child module lists, and passes the new menu list to the callback.
 */
class MenuResponseHandler
  implements com.android.volley.Response.Listener
{
  final WalletModel walletController;
  private String menuVersion;

  MenuResponseHandler(WalletModel walletModel)
  {
    this.walletController = walletModel;
  }

  @Override
  public void onResponse(Object obj)
  {
    // The response is cast straight to XmlPullParser, so any other type throws ClassCastException.
    parseMenuResponse((XmlPullParser)obj);
  }

  public void parseMenuResponse(XmlPullParser xmlPullParser)
  {
    // The progress indicator is hidden first so it clears on every path, including a null result
    // and error codes.
    walletController.hideProgress();
    ResponseResult localResponseResult = XmlResponseParser.parseFullResults(xmlPullParser);
    // A null parse result ends handling with no callback.
    if (localResponseResult != null) {
      // An empty or non-"0" result code counts as failure, and no menus are delivered.
      if ((TextUtils.isEmpty(localResponseResult.getResultCode())) || (!localResponseResult.getResultCode().equals("0"))) {
        if (!TextUtils.isEmpty(localResponseResult.getReason()))
        {
          localResponseResult.getReason();
        }
      } else if ((localResponseResult.getRows() == null) || (localResponseResult.getRows().size() <= 0)) {
        if (!TextUtils.isEmpty(localResponseResult.getReason()))
        {
          localResponseResult.getReason();
        }
      } else {
        // Versions are saved before the lists are rebuilt. Both lists are cleared so entries from
        // an earlier response don't pile up.
        new ContentDao(walletController.context.getContentResolver()).saveVersions(localResponseResult.getRows());
        walletController.cacheList.clear();
        walletController.backupList.clear();
        // A single row carrying the current version means the cached menu list is still valid
        if ((localResponseResult.getRows().size() == 1) && (android.text.TextUtils.equals(walletController.menuVersion, (String)((HashMap)localResponseResult.getRows().get(0)).get("201101"))))
        {
          // The cached list is the JSON stored under "mebuPath", written at the end of the other
          // branch. The key spelling must match on both sides.
          String str1 = (String)com.unicom.wopay.utils.AmountFormatter.loadProperties(walletController.context, "walletData.properties").get("mebuPath");
          Gson localGson1 = new Gson();
          // MenuTypeToken2 supplies the generic ArrayList<MenuInfo> type that Gson needs to
          // rebuild the list.
          ArrayList localArrayList3 = (ArrayList)localGson1.fromJson(str1, new MenuTypeToken2(this).getType());
          walletController.menus = localArrayList3;
          walletController.callback.onMenusLoaded(localArrayList3);
        }
        else
        {
          Iterator localIterator = localResponseResult.getRows().iterator();
          while (localIterator.hasNext())
          {
            HashMap localHashMap = (HashMap)localIterator.next();
            // A missing key defaults to "", so the equals checks below never see null.
            String str4;
            if (localHashMap.containsKey("201108")) {
              str4 = (String)localHashMap.get("201108");
            } else {
              str4 = "";
            }
            String str6;
            if (localHashMap.containsKey("201109")) {
              str6 = (String)localHashMap.get("201109");
            } else {
              str6 = "";
            }
            String sign = localHashMap.containsKey("201116") ? (String)localHashMap.get("201116") : "";
            // Only rows with "201109" equal to "online" and "201116" equal to "1" become entries.
            // All other rows are skipped.
            if ((str6.equals("online")) && (sign.equals("1")))
            {
              ServerConfig serverConfig = new ServerConfig();
              serverConfig.setTitle(localHashMap.containsKey("201101") ? (String)localHashMap.get("201101") : "");
              serverConfig.setDesc(localHashMap.containsKey("201102") ? (String)localHashMap.get("201102") : "");
              serverConfig.setCode(localHashMap.containsKey("201103") ? (String)localHashMap.get("201103") : "");
              serverConfig.setVersion(localHashMap.containsKey("201104") ? (String)localHashMap.get("201104") : "");
              serverConfig.setHost(localHashMap.containsKey("201105") ? (String)localHashMap.get("201105") : "");
              serverConfig.setPort(localHashMap.containsKey("201106") ? (String)localHashMap.get("201106") : "");
              serverConfig.setPath(localHashMap.containsKey("201107") ? (String)localHashMap.get("201107") : "");
              serverConfig.setQuery(str4);
              serverConfig.setToken(str6);
              serverConfig.setUserName(localHashMap.containsKey("201110") ? (String)localHashMap.get("201110") : "");
              serverConfig.setRegion(localHashMap.containsKey("201111") ? (String)localHashMap.get("201111") : "");
              serverConfig.setScheme(localHashMap.containsKey("201112") ? (String)localHashMap.get("201112") : "");
              serverConfig.setLang(localHashMap.containsKey("201113") ? (String)localHashMap.get("201113") : "");
              serverConfig.setChannel(localHashMap.containsKey("201114") ? (String)localHashMap.get("201114") : "");
              serverConfig.setDeviceId(localHashMap.containsKey("201115") ? (String)localHashMap.get("201115") : "");
              serverConfig.setSign(localHashMap.containsKey("201116") ? (String)localHashMap.get("201116") : "");
              serverConfig.setNonce(localHashMap.containsKey("201117") ? (String)localHashMap.get("201117") : "");
              serverConfig.setTimestamp(localHashMap.containsKey("201118") ? (String)localHashMap.get("201118") : "");
              serverConfig.setExtra(localHashMap.containsKey("201119") ? (String)localHashMap.get("201119") : "");
              serverConfig.setMethod(localHashMap.containsKey("201120") ? (String)localHashMap.get("201120") : "");
              serverConfig.setFormat(localHashMap.containsKey("201121") ? (String)localHashMap.get("201121") : "");

              // "201122" is read without a containsKey check, so it may be null. The last accepted
              // row's value wins, and that is the version saved below.
              menuVersion = ((String)localHashMap.get("201122"));
              walletController.userInfo.setMenuVersion(menuVersion);
              Logger.error("lottery", "grid module name " + str4);
              // Top modules are always added. A child module is added only when no equal
              // ServerConfig is already in backupList.
              if (InputValidator.isTopModule(str4)) {
                Logger.error("lottery", "top modulename is " + str4);
                walletController.cacheList.add(serverConfig);
              }
              else {
                if (InputValidator.isChildModule(str4) && !walletController.backupList.contains(serverConfig)) {
                  Logger.error("lottery", "modulename is " + str4);
                  walletController.backupList.add(serverConfig);
                }
              }
            }
          }
          Logger.error("lottery", "topModeleDatas size is ===" + walletController.cacheList.size());
          Logger.error("lottery", "chirldModeleDatas size is ===" + walletController.backupList.size());
          // Builds the menu list in cacheList order, matching each top module to the current menus
          // by module name.
          ArrayList localArrayList1 = new ArrayList();
          for (int i = 0; i < walletController.cacheList.size(); i++)
          {
            ServerConfig localServerConfig = walletController.cacheList.get(i);
            String str11 = localServerConfig.getQuery();
            localServerConfig.getToken();
            boolean bool6;
            if (localServerConfig.getSign().equals("1")) {
              bool6 = true;
            } else {
              bool6 = false;
            }
            String str12 = localServerConfig.getExtra();
            String str13 = localServerConfig.getMethod();
            String str14 = localServerConfig.getFormat();
            // Processing stops at the first entry whose enabled flag is not "1". Later entries are
            // not looked at.
            if (!bool6) {
              break;
            }
            MenuInfo localMenuInfo = new MenuInfo();
            // Matches against walletController.menus from the previous load, so that list must be
            // non-null here.
            for (int m = 0; m < walletController.menus.size(); m++)
            {
              String str17 = walletController.menus.get(m).getType();
              String str18 = walletController.menus.get(m).getMoudleName();
              int i1 = walletController.menus.get(m).getLocalImg();
              String str9 = walletController.menus.get(m).getName();
              if (str11.equals(str18)) {
                walletController.fillMenuInfo(localServerConfig, bool6, i, str17, localMenuInfo, i1, str9, str18, str12, str13, str14);
                localArrayList1.add(localMenuInfo);
              }
            }
          }
          String str8 = new Gson().toJson(localArrayList1);
          Properties localProperties = new Properties();
          // The list is cached only when an accepted row set a version. Otherwise it is still
          // delivered but not stored.
          if (menuVersion != null)
          {
            localProperties.put("menuVer", menuVersion);
            localProperties.put("mebuPath", str8);
            com.unicom.wopay.utils.AmountFormatter.saveProperties(walletController.context, "walletData.properties", localProperties);
          }
          // Replaced so the next load matches against this list.
          walletController.menus = localArrayList1;
          walletController.callback.onMenusLoaded(localArrayList1);
        }
      }
    }
  }
}
