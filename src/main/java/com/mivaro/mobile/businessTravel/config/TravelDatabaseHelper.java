/*
 * Defines the app's SQLite schema for the file SUNINGSL.DB at version 5. onCreate creates every
 * table and the unique indexes on the region tables in one transaction, then adds one city row.
 * onUpgrade ignores the version numbers: it drops every table and calls onCreate again, so an
 * upgrade always erases the stored data. The static flags let other code find out whether the
 * schema was created in this process.
 */
package com.mivaro.mobile.businessTravel.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.sdk.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TravelDatabaseHelper extends DatabaseHelper {

    /**
     * Stays false by default and becomes enabledByDefault whenever onCreate runs, which also
     * happens after an upgrade.
     */
    public static boolean createdFlag; // 是否为新建数据库
    /**
     * onCreate resets this to false on every fresh create or rebuild.
     */
    public static boolean upgradingFlag = false;

    private static final List cache = new ArrayList();
    /**
     * Copied into createdFlag by onCreate; setting it to false before the database is first opened
     * keeps createdFlag false.
     */
    public static boolean enabledByDefault = true;

    public TravelDatabaseHelper(Context c) {
        // Raising this version makes onUpgrade run on existing installs, which drops and rebuilds
        // every table and loses all rows.
        super(c, "SUNINGSL.DB", 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TravelDatabaseHelper.createdFlag = enabledByDefault;
        TravelDatabaseHelper.upgradingFlag = false;

        // The transaction makes creation all or nothing. If any statement throws, the catch prints
        // the error and setTransactionSuccessful is skipped, so every table in the batch rolls
        // back. The exception is swallowed, so opening still succeeds but without the tables.
        db.beginTransaction();
        try {
            db.execSQL("create table if not exists table_province("
                    + "_id integer primary key autoincrement,"
                    + "pro_code text,pro_name text,datetime datetime)");

            db.execSQL("create table if not exists table_city("
                    + "_id integer primary key autoincrement,"
                    + "pro_code text,pro_name text,citycode text,cityname text,datetime datetime)");

            db.execSQL("create table if not exists table_district("
                    + "_id integer primary key autoincrement,"
                    + "citycode text,district_code text,district_name text,datetime datetime)");

            db.execSQL("create table if not exists table_street("
                    + "_id integer primary key autoincrement,"
                    + "district_code text,street_code text,street_name text,datetime datetime)");

            // userName is the primary key, so each name has at most one row and inserting a
            // duplicate name fails.
            db.execSQL("create table if not exists table_user("
                    + "userName text primary key,passWord text,lastLoginDate datetime)");

            db.execSQL("create table if not exists table_history("
                    + "_id integer primary key autoincrement,"
                    + "keyword text,type integer,date text)");

            db.execSQL("create table if not exists table_browser_history("
                    + "_id integer primary key autoincrement,"
                    + "cityCode text,"		//城市编码
                    + "productCode text,"	//商品id
                    + "productId text,"		//商品提货id
                    + "price text,"			//售价
                    + "rating text,"		//评价 
                    + "bookCode text,"		//商品图码
                    + "productTitle text,"  //商品标题
                    + "productPictureUrl text,"//商品图片URL
                    + "force_disable_add_cart boolean)");

            // This table has no _id column, and its type and both dates are required.
            db.execSQL("create table  if  not  exists table_userinfo("
                    + "logintype text not null,"
                    + "loginname text,"
                    + "startdate datetime not null,"
                    + "enddate datetime not null)");

            db.execSQL("create table  if  not exists table_searchinfo("
                    + "_id integer primary key autoincrement,"
                    + "logintype text not null,"
                    + "loginname text,"
                    + "keyword text,"
                    + "count integer not null)");

            // indate is required but outdate may be null, so a row can be written on entry and
            // completed later.
            db.execSQL("create table  if  not exists table_pageinfo("
                    + "_id integer primary key autoincrement,"
                    + "loginname text,"
                    + "logintype text not null,"
                    + "pagename text not null,"
                    + "pageorder integer not null,"
                    + "indate datetime not null,"
                    + "outdate numeric)");

            db.execSQL("create table  if  not exists table_crashinfo("
                    + "_id integer primary key autoincrement,"
                    + "loginname text,"
                    + "logintype text not null,"
                    + "errormessage text"
                    + ")");
            
            db.execSQL("create table  if  not exists table_address("
                    + "_id integer primary key autoincrement,"
                    + "tel text,"
                    + "userid text,"
                    + "province text,"
                    + "addressno text,"
                    + "town text,"
                    + "addresscontent text,"
                    + "district text,"
                    + "recipient text,"
                    + "city text,"
                    + "provinceName text,"
                    + "cityName text,"
                    + "districtName text,"
                    + "townName text,"
                    + "usedByEasilyBuy text,"
                    + "createtime integer)");
            
            db.execSQL("create table  if  not exists table_one_key_buy("
                    + "_id integer primary key autoincrement,"
                    + "userid text,"
                    + "nikename text,"
                    + "username text,"
                    + "tel text,"
                    + "isdefault text,"
                    + "addressno text,"
                    + "payment text,"
                    + "deliverway text,"
                    + "province text,"
                    + "city text,"
                    + "district text,"
                    + "town text,"
                    + "provincecode text,"
                    + "citycode text,"
                    + "districtcode text,"
                    + "towncode text,"
                    + "addresscontent text,"
                    + "createtime text,"
                    + "invoice text"
                    + ")");
            
            //保存商品信息
            db.execSQL("create table if not exists table_product (" +
                    "_id integer primary key autoincrement, " +
                    "productCode text not null, "	//编号
                    + "productName text not null, "			//名称
                    + "productId text not null, "			//PartNumber
                    + "cityCode text not null, "			//城市编码
                    + "productPrice text not null, "		//售价
                    + "CanTake text not null, "             //产品提货类型
                    + "goodsPicture blob" 			//图片
					+ ");");
            
            // categoryCode is the primary key, so each top-level category code appears once.
            db.execSQL("create table if not exists table_category_browse("  //顶级分类目录
                    + "categoryCode text primary key,"  //类目编码标识
                    + "categoryName text,"	//商品类目名称
                    + "catalogId text"		//全路径ID	
                    + ")");

            db.execSQL("create table if not exists table_second_sortcategory_browse("
                    + "sortCategoryCode text primary key,"	//二级排序标识
                    + "sortCategoryId text,"
                    + "sortCategoryName text,"//商品类目名称
                    + "sortCategoryUrl text,"
                    + "categoryCode text"
                    + ")");
            

            // Unlike the other category tables, this one is keyed by _id, so the same
            // brandCategoryCode may appear in several rows.
            db.execSQL("create table  if  not exists table_second_brandcategory_browse(" //第一子分类
                    + "_id integer primary key autoincrement,"
                    + "brandCategoryCode text," //商品品牌类别id
                    + "brandCategoryName text,"//商品品牌类别名称
                    + "brandCategoryUrl text,"	//品牌的logo图片	
                    + "categoryCode text"
                    + ")");

            db.execSQL("create table if not exists table_third_sortcategory_browse("	//第二子分类
                    + "thirdCategoryCode text primary key,"//二级分类id
                    + "thirdCategoryName text,"	//商品二级分类名称
                    + "thirdCategoryId text,"
                    + "scondCategoryCode text"
                    + ")");

            // 各表索引
            db.execSQL("create unique index index_pro on table_province(pro_code)");

            // Each (pro_code, citycode) pair is unique, so inserting the same city twice under one
            // province fails. These index statements lack "if not exists" and work only because
            // their tables are new or were just dropped, since dropping a table also drops its
            // indexes.
            db.execSQL("create unique index index_city on table_city(pro_code,citycode)");

            db.execSQL("create unique index index_dist on table_district(citycode,district_code)");

            db.execSQL("create unique index index_town on table_street(district_code,street_code)");

            // 预置南京
            String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"). format(new Date());
            // The timestamp is local time, zero-padded, in 24-hour format. The row goes in after
            // the unique index on table_city exists, so running it twice in one transaction would
            // fail.
            db.execSQL("insert into table_city(citycode,cityname,pro_code,pro_name,datetime)values('9173','南京市','100','江苏省','" + nowTime + "')");

            // Must remain the last statement in the try, so that the batch commits only when every
            // statement before it has succeeded.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * oldVersion and newVersion are not consulted. Every upgrade drops the whole schema, and then
     * onCreate rebuilds it in its own transaction. These drops run outside that transaction.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除原来的数据表格
        db.execSQL("DROP TABLE IF EXISTS table_province");
        db.execSQL("DROP TABLE IF EXISTS table_city");
        db.execSQL("DROP TABLE IF EXISTS table_district");
        db.execSQL("DROP TABLE IF EXISTS table_street");
        // onCreate never creates table_store, so with "if exists" this drop does nothing unless
        // such a table is already present.
        db.execSQL("DROP TABLE IF EXISTS table_store");
        db.execSQL("DROP TABLE IF EXISTS table_history");
        db.execSQL("DROP TABLE IF EXISTS table_browser_history");
        db.execSQL("DROP TABLE IF EXISTS table_user");
        db.execSQL("DROP TABLE IF EXISTS table_userinfo");
        db.execSQL("DROP TABLE IF EXISTS table_searchinfo");
        db.execSQL("DROP TABLE IF EXISTS table_pageinfo");
        db.execSQL("DROP TABLE IF EXISTS table_crashinfo");
        db.execSQL("DROP TABLE IF EXISTS table_product");
        db.execSQL("DROP TABLE IF EXISTS table_address");
        db.execSQL("DROP TABLE IF EXISTS table_one_key_buy");
        db.execSQL("DROP TABLE IF EXISTS table_category_browse");
        db.execSQL("DROP TABLE IF EXISTS table_second_sortcategory_browse");
        db.execSQL("DROP TABLE IF EXISTS table_second_brandcategory_browse");
        // The list must name every table that onCreate creates. A table left out would keep its
        // old columns, because onCreate uses "create table if not exists".
        db.execSQL("DROP TABLE IF EXISTS table_third_sortcategory_browse");
        // 重新创建数据表格
        onCreate(db);
    }
}
