/*
 * Stores and reads measurement records in the RECORD table through the shared DatabaseHelper. The
 * constructor opens static writable and readable handles that all instances share, and the other
 * methods use the writable one. insert keeps the table at one row by always writing id 1, and
 * updata changes the recorded series on every row. delete empties the table, and inquery maps each
 * row back into a RecordBean.
 */
package com.telnolix.fox.managers.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnolix.fox.modules.RecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库存取数据
 */
public class SaveRecordImpl {
    private Context mContext;
    /**
     * Static, so each new SaveRecordImpl reassigns the handles that every instance uses; both come
     * from the one helper returned by getDBInstence.
     */
    private static SQLiteDatabase dbw, dbr;

    public SaveRecordImpl(Context context) {
        this.mContext = context;
        try {
            DatabaseHelper.getDBInstence(context, DatabaseHelper.RECORDDB, null, DatabaseHelper.VERSION);
            dbw = DatabaseHelper.databaseHelper.getWritableDatabase();
            dbr = DatabaseHelper.databaseHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加数据
     */
    public void insert(RecordBean recordBean) {
        ContentValues values = new ContentValues();
        /**
         * 将id设置成1，为了一个数据库只存一条数据
         */
        values.put("id", 1);
        values.put("customerID", recordBean.getCustomerID());
        values.put("ordernumber", recordBean.getOrdernumber());
        values.put("optionname", recordBean.getOptionname());
        values.put("opid", recordBean.getOpid());
        values.put("clientname", recordBean.getClientname());
        values.put("shopid", recordBean.getShopid());
        values.put("number", recordBean.getNumber());
        values.put("time", recordBean.getTime());
        values.put("date", recordBean.getDate());
        values.put("power", recordBean.getPower());
        values.put("temperature", recordBean.getTemperature());
        values.put("temperatureRecord", recordBean.getTemperatureRecord());
        values.put("deviceid", recordBean.getDeviceid());
        values.put("devicecode", recordBean.getDevicecode());
        values.put("powerRecord", recordBean.getPowerRecord());
        values.put("pressureRecord", recordBean.getPressureRecord());
        values.put("puissance", recordBean.getPuissance());
        // replace deletes any row whose id conflicts before inserting, so a second insert
        // overwrites row 1 instead of adding a row; the value returned is the row ID, or -1 on
        // error.
        long id = dbw.replace(DatabaseHelper.RECORD, null, values);
        Log.i("info", "添加数据成功数目" + id);
    }

    /**
     * 修改数据
     */
    public void updata(String time, String temperatureRecord, String powerRecord, String pressureRecord) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("temperatureRecord", temperatureRecord);
        values.put("powerRecord", powerRecord);
        values.put("pressureRecord", pressureRecord);
        // An empty where clause matches every row, so all rows get these four values, and with
        // insert keeping one row that is row 1. The result is the number of rows changed, which is
        // 0 on an empty table.
        int id = dbw.update(DatabaseHelper.RECORD, values, "", new String[]{});
        Log.i("info", "修改数据成功数目" + id);
    }

    /**
     * 删除数据
     */
    public void delete() {
        // A null where clause and null arguments remove every row and return how many were
        // removed.
        int id = dbw.delete(DatabaseHelper.RECORD, null, null);
        Log.i("info", "删除数据成功数目" + id);
    }

    /**
     * 查询数据
     */
    public List<RecordBean> inquery() {
        RecordBean recordBean = null;
        // Reads all columns with no filter or ordering, and the query runs on the writable handle,
        // not dbr.
        Cursor cursor = dbw.query(DatabaseHelper.RECORD, null, null, null, null, null, null);
        List<RecordBean> beanList = new ArrayList<>();
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                // Each column is looked up by name, so its position in the table does not matter;
                // the id column is not read into the bean.
                String customerID = cursor.getString(cursor.getColumnIndex("customerID"));
                String ordernumber = cursor.getString(cursor.getColumnIndex("ordernumber"));
                String optionname = cursor.getString(cursor.getColumnIndex("optionname"));
                String opid = cursor.getString(cursor.getColumnIndex("opid"));
                String clientname = cursor.getString(cursor.getColumnIndex("clientname"));
                String shopid = cursor.getString(cursor.getColumnIndex("shopid"));
                String number = cursor.getString(cursor.getColumnIndex("number"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String power = cursor.getString(cursor.getColumnIndex("power"));
                String temperature = cursor.getString(cursor.getColumnIndex("temperature"));
                String temperatureRecord = cursor.getString(cursor.getColumnIndex("temperatureRecord"));
                String deviceid = cursor.getString(cursor.getColumnIndex("deviceid"));
                String devicecode = cursor.getString(cursor.getColumnIndex("devicecode"));
                String powerRecord = cursor.getString(cursor.getColumnIndex("powerRecord"));
                String pressureRecord = cursor.getString(cursor.getColumnIndex("pressureRecord"));
                String puissance = cursor.getString(cursor.getColumnIndex("puissance"));
                recordBean = new RecordBean(customerID, ordernumber, optionname, opid, clientname,
                        shopid, number, time, date, power, temperature, temperatureRecord, deviceid,
                        devicecode, powerRecord, pressureRecord, puissance);
                beanList.add(recordBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return beanList;
    }


}
