/*
 * Builds parameter lists for remote XML web-service calls, sends each as a GET request through
 * HttpHelper, and turns the XML reply into model objects with a SAX content handler. Each public
 * method joins a base service URL to a method name with a slash, and all but getCards hand the
 * response stream and a handler to toList, which parses it and returns the list the handler
 * collected; getCards builds the same parser inline. Most methods keep only the first element of
 * that list. Many calls read the signed-in user from the application singleton, so a user must be
 * signed in before they run. Some methods catch failures and return null or false, while others
 * declare the exceptions and leave them to the caller.
 */
package com.qualero.android.amwaythai.services;

import android.content.Context;

import com.qualero.android.amwaythai.AWTApplication;
import com.qualero.android.amwaythai.model.Card;
import com.qualero.android.amwaythai.model.FeedAboBirthday;
import com.qualero.android.amwaythai.model.FeedCatalog;
import com.qualero.android.amwaythai.model.FeedContentActivity;
import com.qualero.android.amwaythai.model.FeedContentNews;
import com.qualero.android.amwaythai.model.FeedLOS;
import com.qualero.android.amwaythai.model.FeedLogin;
import com.qualero.android.amwaythai.model.FeedMTDBean;
import com.qualero.android.amwaythai.model.FeedMTDOrderShowBean;
import com.qualero.android.amwaythai.model.FeedPvBv;
import com.qualero.android.helper.HttpHelper;
import com.qualero.android.utils.AESEncrypter;
import com.qualero.android.utils.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WebServiceHelper{

    /**
     * Both site-name constants hold the same text: PARAM_SITENAME goes to login, cards, birthday
     * and register, and the private SITENAME goes to the content and report calls.
     */
    public static final String PARAM_SITENAME = "Android";
    private static final String SITENAME = "Android";
    /**
     * These two values are sent unencrypted as the authUser and authPwd parameters on the login,
     * content, catalog and report requests.
     */
    public static final String AUTHUSER = "AUTH_USER";
    public static final String AUTHPWD = "AUTH_PASSWORD";

    /**
     * These two values are never sent as they are; getCards, getFeedAboBirthday and register pass
     * them through AESEncrypter.encrypt first.
     */
    public static final String AUTH_USER_SHOPPING = "SHOPPING_AUTH_USER";
    public static final String AUTH_PWD_SHOPPING = "SHOPPING_AUTH_PASSWORD";

    /**
     * The method names below are appended to a base URL, so URL_SHOPPING with METHOD_PVBV becomes
     * the shopping service URL plus "/rptPVBV".
     */
    private static final String METHOD_REGISTER = "saveMobileClient";
    public static final String METHOD_LOGIN = "loginAuthdistbus";

    public static final String METHOD_PVBV = "rptPVBV";
    public static final String METHOD_LOS = "rptLOS";
    public static final String METHOD_CARD = "findAmwayCardDetail";


    private static final String METHOD_NAME_NEWS = "contentNews";
    private static final String METHOD_NAME_ACTIVITY = "contentActivity";
    private static final String METHOD_NAME_ABO_BIRTHDAY = "findAboBirthday";

    public static final String METHOD_CATALOG = "CatalogContent";

    public static final String METHOD_MTD = "rptMonthToDate";
    public static final String METHOD_MTD_DETAIL = "rptOrderDetail";

    /**
     * Requests are built by concatenation, so these base URLs must not end with a slash or the
     * path would contain a double slash.
     */
    public static final String URL_LOGIN = "https://www.shop.example/shop-webservices/webservices/AmwLoginService";
    public static final String URL_SHOPPING = "https://www.shop.example/shop-webservices/webservices/AmwShoppingService";
    public static final String URL_CONTENT = "https://www.shop.example/shop-webservices/webservices/AmwContentService";
    public static final String URL_CATALOG = "https://www.shop.example/shop-webservices-2014/webservices/AmwCatalogNewService";


    public static final String URL_AMWAY_CONTENT = "https://www.shop.example/content/";
    public static final String URL_AMWAY_PRODUCT = "https://www.shop.example/product/";
    public static final String URL_AMWAY_NEW_PRODUCT = "https://www.shop.example/attribute/newproduct/";

    // Resolves every external entity to empty content so responses cannot pull in outside resources
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        // Under the SAX EntityResolver contract, returning null would let the parser open systemId
        // itself, so a non-null empty source is what blocks the fetch.
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };


    // ////////////////////////////////////////////
    // Login
    // ////////////////////////////////////////////
    public static ArrayList<FeedLogin> login(Context context, String username,
                                             String password) throws Exception {

        // dataList starts as null, so when HttpHelper returns no stream, login returns null rather
        // than an empty list.
        ArrayList<?> dataList = null;
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("requestType", "AUTHDIST"));
        // The username and password are AES-encrypted before sending; an encryption failure
        // propagates because the method declares throws Exception.
        params.add(new BasicNameValuePair("encUsername", AESEncrypter
                .encrypt(username)));
        params.add(new BasicNameValuePair("encPassword", AESEncrypter.encrypt(password)));
        params.add(new BasicNameValuePair("authUser", AUTHUSER));
        params.add(new BasicNameValuePair("authPwd", AUTHPWD));
        params.add(new BasicNameValuePair("siteName", PARAM_SITENAME));
        params.add(new BasicNameValuePair("info", DeviceUtils.getInfo(context)));

        // The resulting URL is URL_LOGIN followed by "/loginAuthdistbus", with the parameters
        // passed to HttpHelper for a GET request.
        InputStream is = HttpHelper.makeHttpRequest(URL_LOGIN + "/" + METHOD_LOGIN,
                "GET", params);

        if (is != null) {

            LoginXMLHandler xmlHandler = new LoginXMLHandler();
            dataList = toList(is, xmlHandler);
        }

        // The whole list is returned, not just its first element; the cast relies on
        // LoginXMLHandler collecting FeedLogin items.
        return (ArrayList<FeedLogin>) dataList;

    }


    /**
     * Every exception, from encryption, parser setup, the request or parsing, is printed and
     * swallowed, so any failure yields null.
     */
    public static List<Card> getCards(Context context) {

        List<?> dataList = null;
        List<NameValuePair> params = new ArrayList<>();

        try {
            params.add(new BasicNameValuePair("userEncrypt", AESEncrypter
                    .encrypt(AUTH_USER_SHOPPING)));

            params.add(new BasicNameValuePair("pwdEncrypt", AESEncrypter.encrypt(AUTH_PWD_SHOPPING)));
            params.add(new BasicNameValuePair("siteName", PARAM_SITENAME));
            params.add(new BasicNameValuePair("deviceInfo", DeviceUtils.getInfo(context)));
            // The card lookup is keyed by the signed-in user's username, sent as aboNo.
            params.add(new BasicNameValuePair("aboNo", AWTApplication.getInstance().getSignedInUser().getUsername()));

            CardXMLHandler xmlHandler = new CardXMLHandler();
            SAXParserFactory spf;
            SAXParser sp;
            XMLReader xmlReader;

            // This repeats toList's parser setup inline: a new namespace-aware parser for each
            // call, with the same empty-entity resolver.
            spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            sp = spf.newSAXParser();
            xmlReader = sp.getXMLReader();

            InputStream is = HttpHelper.makeHttpRequest(URL_SHOPPING + "/" + METHOD_CARD,
                    "GET", params);

            // The resolver and handler must both be set before parse, because parse drives the
            // handler's callbacks and any entity lookups.
            xmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);
            xmlReader.setContentHandler(xmlHandler);
            xmlReader.parse(new InputSource(is));

            // The handler has filled its list during parse, so it is read only after parse
            // returns.
            dataList = xmlHandler.getDataList();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (List<Card>) dataList;
    }

    /**
     * Only parser, SAX and I/O exceptions are caught below, and each of them makes the method
     * return null.
     */
    public static FeedContentActivity getActivity(Context context, String fromDate, String toDate) {

        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("reporttype", "ContentActivity"));
        params.add(new BasicNameValuePair("distNumber", AWTApplication.getInstance().getSignedInUser().getUsername()));
        // Several activity codes go in one parameter value, separated by pipe characters, for the
        // service to split.
        params.add(new BasicNameValuePair("requestActivity", "DAYMEET|DAYCLOSE|DAYDISC|DAYPROM|METPROD|METSKILL"));
        params.add(new BasicNameValuePair("fromDate", fromDate));
        params.add(new BasicNameValuePair("toDate", toDate));
        // Unused filters are still sent, as empty strings, along with the other parameters.
        params.add(new BasicNameValuePair("distClass", ""));
        params.add(new BasicNameValuePair("distAwardHighest", ""));
        params.add(new BasicNameValuePair("contentData", "CONTENT"));
        params.add(new BasicNameValuePair("condition1", ""));
        params.add(new BasicNameValuePair("condition2", ""));
        params.add(new BasicNameValuePair("condition3", ""));
        params.add(new BasicNameValuePair("authUser", AUTHUSER));
        params.add(new BasicNameValuePair("authPwd", AUTHPWD));
        params.add(new BasicNameValuePair("sitename", SITENAME));
        // The info parameter carries SITENAME here, whereas the login and report calls send
        // DeviceUtils.getInfo(context).
        params.add(new BasicNameValuePair("info", SITENAME));

        InputStream is = HttpHelper.makeHttpRequest(URL_CONTENT + "/" + METHOD_NAME_ACTIVITY, "GET", params);
        ActivityXMLHandler xmlHandler = new ActivityXMLHandler();
        ArrayList<?> dataList;
        FeedContentActivity result = null;

        try {
            dataList = toList(is, xmlHandler);
            // Only the first parsed element is kept as the result.
            result = (FeedContentActivity) dataList.get(0);
            return result;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static FeedContentNews getNews(Context context, String reportDate) {

        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("reporttype", "ContentNews"));
        // distNumber is a fixed value here, not the signed-in user's username as in getActivity.
        params.add(new BasicNameValuePair("distNumber", "1000001"));
        // As in getActivity, several content codes are joined with pipes into one value.
        params.add(new BasicNameValuePair("requestContent", "PM|PMPLAT|ABOMM|ABONEW|MEMNEW|AMWNEW"));
        params.add(new BasicNameValuePair("reportDate", reportDate));
        params.add(new BasicNameValuePair("distClass", ""));
        params.add(new BasicNameValuePair("distAwardHighest", ""));
        params.add(new BasicNameValuePair("contentData", "CONTENT"));
        params.add(new BasicNameValuePair("authUser", AUTHUSER));
        params.add(new BasicNameValuePair("authPwd", AUTHPWD));
        params.add(new BasicNameValuePair("sitename", SITENAME));
        params.add(new BasicNameValuePair("info", SITENAME));

        InputStream is = HttpHelper.makeHttpRequest(URL_CONTENT + "/" + METHOD_NAME_NEWS, "GET", params);

        NewsXMLHandler xmlHandler = new NewsXMLHandler();
        ArrayList<?> dataList;

        // result stays null when parsing fails, so the caller gets null on a parser, SAX or I/O
        // error.
        FeedContentNews result = null;
        try {
            dataList = toList(is, xmlHandler);
            result = (FeedContentNews) dataList.get(0);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static FeedAboBirthday getFeedAboBirthday(Context context, String startMonth, String endMonth) {
        List<NameValuePair> params = new ArrayList<>();
        
        // If encryption throws, the error is only printed and the request still goes out. If the
        // first call fails, neither auth parameter is added; if the second fails, only authUser is
        // present.
        try {
            params.add(new BasicNameValuePair("authUser", AESEncrypter.encrypt(AUTH_USER_SHOPPING)));
            // The fully qualified name refers to the same AESEncrypter class that is imported
            // above.
            params.add(new BasicNameValuePair("authPwd", com.qualero.android.utils.AESEncrypter.encrypt(AUTH_PWD_SHOPPING)));
        } catch (Exception e) {
            e.printStackTrace();    
        }

        params.add(new BasicNameValuePair("siteName", PARAM_SITENAME));
        params.add(new BasicNameValuePair("deviceInfo", DeviceUtils.getInfo(context)));
        params.add(new BasicNameValuePair("distNumber", AWTApplication.getInstance().getSignedInUser().getUsername()));
        // The uidauth and pwdauth values stored on the signed-in user are sent as they are, with
        // no further encryption here.
        params.add(new BasicNameValuePair("encUsername", AWTApplication.getInstance().getSignedInUser().getUidauth()));
        params.add(new BasicNameValuePair("encPassword", AWTApplication.getInstance().getSignedInUser().getPwdauth()));
        params.add(new BasicNameValuePair("startMonth", startMonth));
        params.add(new BasicNameValuePair("endMonth", endMonth));

        // Unlike login, the ABO birthday query goes to the shopping service URL.
        InputStream is = HttpHelper.makeHttpRequest(URL_SHOPPING + "/" + METHOD_NAME_ABO_BIRTHDAY, "GET", params);

        AboBirthdayXMLHandler xmlHandler = new AboBirthdayXMLHandler();
        ArrayList<?> dataList;
        FeedAboBirthday result = null;

        try {
            dataList = toList(is, xmlHandler);
            result = (FeedAboBirthday) dataList.get(0);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Returns true only when the reply parses and its first element carries the success reply
     * code; any failure along the way leaves it false.
     */
    public static boolean register(Context context, String aboNo, String token) {

        boolean result = false;
        ArrayList<NameValuePair> params = new ArrayList<>();

        // As in getFeedAboBirthday, an encryption failure only drops the auth parameters and does
        // not stop the registration request.
        try {
            params.add(new BasicNameValuePair("authUser", AESEncrypter.encrypt(AUTH_USER_SHOPPING)));
            params.add(new BasicNameValuePair("authPwd", com.qualero.android.utils.AESEncrypter.encrypt(AUTH_PWD_SHOPPING)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The token argument is sent under the name uuid, together with app name, OS version and
        // device details.
        params.add(new BasicNameValuePair("uuid", token));
        params.add(new BasicNameValuePair("appName", DeviceUtils.getApplicationName(context)));
        params.add(new BasicNameValuePair("osType", "Android"));
        params.add(new BasicNameValuePair("osVersion", DeviceUtils.getAndroidVersion()));
        params.add(new BasicNameValuePair("aboNo", aboNo));
        params.add(new BasicNameValuePair("siteName", PARAM_SITENAME));
        params.add(new BasicNameValuePair("deviceInfo", DeviceUtils.getInfo(context)));

        InputStream is = HttpHelper.makeHttpRequest(URL_SHOPPING + "/" + METHOD_REGISTER, "GET", params);

        ResultXMLHandler xmlHandler = new ResultXMLHandler();
        ArrayList<?> dataList;

        // Any exception from parsing or reading the reply is caught here, so register never throws
        // for these steps.
        try {
            dataList = toList(is, xmlHandler);
            ResultWs response = (ResultWs) dataList.get(0);
            // The reply code is compared as a string, so "000" counts as success and any other
            // code, such as "001", leaves result false.
            if (response.getReplyCode().equals("000")) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Unlike most calls here, parser, SAX and I/O failures are thrown to the caller rather than
     * printed.
     */
    public static ArrayList<FeedCatalog> getCatalog(Context context, String lastUpdate) throws ParserConfigurationException, SAXException, IOException {


        List<NameValuePair> params = new ArrayList<>();

        // This catalog service expects capitalized parameter names, unlike the camelCase names
        // used by the other services.
        params.add(new BasicNameValuePair("Reportype", "CatalogNewContent"));
        params.add(new BasicNameValuePair("DistNumber", AWTApplication.getInstance().getSignedInUser().getUsername()));
        params.add(new BasicNameValuePair("ProductGroup", "ALL"));
        // lastUpdate is sent as ReportDate, so the service reply depends on the date the caller
        // passes.
        params.add(new BasicNameValuePair("ReportDate", lastUpdate));
        params.add(new BasicNameValuePair("AuthUser", AUTHUSER));
        params.add(new BasicNameValuePair("AuthPwd", AUTHPWD));
        params.add(new BasicNameValuePair("Sitename", "Android"));
        params.add(new BasicNameValuePair("Info", "Android"));
        params.add(new BasicNameValuePair("ProductGroup1", "ALL"));
        params.add(new BasicNameValuePair("ProductGroup2", "ALL"));
        params.add(new BasicNameValuePair("ProductGroup3", "ALL"));
        InputStream is = HttpHelper.makeHttpRequest(URL_CATALOG+ "/" + METHOD_CATALOG, "GET", params);

        CatalogXMLHandler catalogHandler = new CatalogXMLHandler();
        // The full parsed list is returned, not only its first element.
        return (ArrayList<FeedCatalog>) toList(is, catalogHandler);
    }

    /**
     * Returns the first parsed PV/BV record for the period, or null when the reply is empty or
     * parsing fails.
     */
    public static FeedPvBv getPvBv(Context context, String period) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("reportType", "RptPVBV"));
        params.add(new BasicNameValuePair("orderPeriod", period));
        params.add(new BasicNameValuePair("distNumber", AWTApplication.getInstance().getSignedInUser().getUsername()));
        params.add(new BasicNameValuePair("encUsername", AWTApplication.getInstance().getSignedInUser().getUidauth()));
        params.add(new BasicNameValuePair("encPassword", AWTApplication.getInstance().getSignedInUser().getPwdauth()));
        // productGroup and printDetailFlag are fixed here; getMTD sends the same productGroup but
        // sets printDetailFlag from its argument.
        params.add(new BasicNameValuePair("productGroup", "PSV"));
        params.add(new BasicNameValuePair("printDetailFlag", "N"));
        params.add(new BasicNameValuePair("authUser", AUTHUSER));
        params.add(new BasicNameValuePair("authPwd", AUTHPWD));
        params.add(new BasicNameValuePair("siteName", SITENAME));
        params.add(new BasicNameValuePair("info", DeviceUtils.getInfo(context)));

        InputStream is = HttpHelper.makeHttpRequest(URL_SHOPPING + "/" + METHOD_PVBV, "GET", params);

        PvBvHandler handler = new PvBvHandler();
        ArrayList<?> dataList;

        FeedPvBv result = null;

        try {
            dataList = toList(is, handler);

            // The size check means an empty reply gives null instead of an exception from get(0).
            if (dataList.size() > 0){
                result = (FeedPvBv) dataList.get(0);
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Works like getPvBv, with report flags fixed for this report; the result is null on an empty
     * reply or on a parser, SAX or I/O failure.
     */
    public static FeedLOS getLos(Context context, String period) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("reportType", "RptLOS"));
        params.add(new BasicNameValuePair("orderPeriod", period));
        params.add(new BasicNameValuePair("distNumber", AWTApplication.getInstance().getSignedInUser().getUsername()));
        params.add(new BasicNameValuePair("encUsername", AWTApplication.getInstance().getSignedInUser().getUidauth()));
        params.add(new BasicNameValuePair("encPassword", AWTApplication.getInstance().getSignedInUser().getPwdauth()));
        // These flags are fixed values sent on every call: language "T", address printing "Y",
        // download "N", status "A" and expired-over-3-month "N".
        params.add(new BasicNameValuePair("language", "T"));
        params.add(new BasicNameValuePair("printAddressFlag", "Y"));
        params.add(new BasicNameValuePair("downloadFlag", "N"));
        params.add(new BasicNameValuePair("printDistStatus", "A"));
        params.add(new BasicNameValuePair("printExpiredOver3Month", "N"));
        params.add(new BasicNameValuePair("authUser", AUTHUSER));
        params.add(new BasicNameValuePair("authPwd", AUTHPWD));
        params.add(new BasicNameValuePair("siteName", SITENAME));
        params.add(new BasicNameValuePair("info", DeviceUtils.getInfo(context)));
        InputStream is = HttpHelper.makeHttpRequest(URL_SHOPPING + "/" + METHOD_LOS, "GET", params);

        LosXmlHandler handler = new LosXmlHandler();
        ArrayList<?> dataList;
        FeedLOS result = null;

        try {
            dataList = toList(is, handler);
            // An empty list leaves result null rather than reaching get(0).
            if (dataList.size() > 0){
                result = (FeedLOS) dataList.get(0);
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The two booleans become "Y" or "N"; for example isAllDownline true and isPrintDetailFlag
     * false send displayAllDownline=Y and printDetailFlag=N. All exceptions propagate to the
     * caller.
     */
    public static FeedMTDBean getMTD(Context context, String orderPeriod,boolean isAllDownline,boolean isPrintDetailFlag) throws Exception {
        String isAll = "";
        if(isAllDownline)
            isAll = "Y";
        else
            isAll = "N";

        String isPrint = "";
        if(isPrintDetailFlag)
            isPrint = "Y";
        else
            isPrint = "N";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("reportType", "rptMTDATE"));
        params.add(new BasicNameValuePair("orderPeriod", orderPeriod));
        params.add(new BasicNameValuePair("distNumber", AWTApplication.getInstance().getSignedInUser().getUsername()));
        params.add(new BasicNameValuePair("encUsername", AWTApplication.getInstance().getSignedInUser().getUidauth()));
        params.add(new BasicNameValuePair("encPassword", AWTApplication.getInstance().getSignedInUser().getPwdauth()));
        params.add(new BasicNameValuePair("productGroup", "PSV"));
        params.add(new BasicNameValuePair("printDetailFlag", isPrint));
        params.add(new BasicNameValuePair("displayAllDownline", isAll));
        params.add(new BasicNameValuePair("printWarehouseName", "N"));
        params.add(new BasicNameValuePair("authUser", AUTHUSER));
        params.add(new BasicNameValuePair("authPwd", AUTHPWD));
        params.add(new BasicNameValuePair("siteName", SITENAME));
        params.add(new BasicNameValuePair("info", DeviceUtils.getInfo(context)));
        InputStream is = HttpHelper.makeHttpRequest(URL_SHOPPING + "/" + METHOD_MTD, "GET", params);

        MtdXmlHandler handler = new MtdXmlHandler();
        // No try block here: request and parse failures reach the caller through throws Exception.
        ArrayList<?> dataList = toList(is, handler);
        FeedMTDBean result = null;

        // An empty reply returns null; otherwise only the first record is returned.
        if (dataList.size() > 0){
            result = (FeedMTDBean) dataList.get(0);
        }
        return result;
    }

    /**
     * The caller supplies distNumber, so the order can belong to a number other than the signed-in
     * user's; the user's stored auth values are still the ones sent.
     */
    public static FeedMTDOrderShowBean getMtdDetail(Context context, String distNumber, String orderNumber) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("reportType", "RptOrder"));
        params.add(new BasicNameValuePair("orderNumber", orderNumber));
        params.add(new BasicNameValuePair("distNumber", distNumber));
        params.add(new BasicNameValuePair("encUsername", AWTApplication.getInstance().getSignedInUser().getUidauth()));
        params.add(new BasicNameValuePair("encPassword", AWTApplication.getInstance().getSignedInUser().getPwdauth()));
        params.add(new BasicNameValuePair("authUser", AUTHUSER));
        params.add(new BasicNameValuePair("authPwd", AUTHPWD));
        params.add(new BasicNameValuePair("siteName", SITENAME));
        // info carries SITENAME here instead of device details.
        params.add(new BasicNameValuePair("info", SITENAME));
        InputStream is = HttpHelper.makeHttpRequest(URL_SHOPPING + "/" + METHOD_MTD_DETAIL, "GET", params);
        MtdOrderXmlHandler xmlHandler = new MtdOrderXmlHandler();
        ArrayList<?> dataList;

        dataList = toList(is, xmlHandler);
        FeedMTDOrderShowBean result = null;
        // An empty parse result returns null; parse errors propagate through throws Exception.
        if (dataList.size() > 0) {
            result = (FeedMTDOrderShowBean) dataList.get(0);
        }
        return result;
    }


    /**
     * Shared parse step for every method except getCards: it parses the stream with the given
     * handler and returns the list that handler built.
     */
    private static ArrayList<?> toList(InputStream is, XMLHandler<?> xmlHandler)
            throws ParserConfigurationException, SAXException, IOException {

        SAXParserFactory spf;
        SAXParser sp;
        XMLReader reader;

        // A new factory and parser are made on each call, so no parser state is shared between
        // requests.
        spf = SAXParserFactory.newInstance();
        // Namespace awareness is turned on, so the handler receives namespace-aware element
        // callbacks.
        spf.setNamespaceAware(true);
        sp = spf.newSAXParser();
        reader = sp.getXMLReader();
        // The resolver is set before parse so that any external entity in the reply resolves to
        // empty content.
        reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
        reader.setContentHandler(xmlHandler);

        reader.parse(new InputSource(is));
        // The handler fills its list during parse, so the list is read only once parse has
        // returned.
        return xmlHandler.getDataList();
    }


}
