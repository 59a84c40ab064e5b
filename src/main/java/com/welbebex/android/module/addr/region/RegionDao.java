/*
 * Reads regions from the read-only SQLite file region.db in the app's files directory and returns
 * them as AddrDaoBean lists. loadProvinces fetches the rows whose parent_id is "CN", and
 * loadRegionsByParent fetches the children of any given id, so feeding a returned id back in
 * yields the next level down. Each call opens and closes its own connection and keeps no state.
 * Any exception during open or query is swallowed, and the rows collected so far, possibly none,
 * are returned.
 */
package com.welbebex.android.module.addr.region;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welbebex.android.base.application.BaseApplication;
import com.welbebex.lib.module.addr.bean.AddrDaoBean;

import java.io.File;
import java.util.ArrayList;

public class RegionDao {



    /**
     * Same query as loadRegionsByParent("CN").
     */
    public static ArrayList<AddrDaoBean> loadProvinces(){

        ArrayList<AddrDaoBean> list = new ArrayList<>();

        SQLiteDatabase mDataBase = null;
        Cursor cursor = null;
        try {
            mDataBase = SQLiteDatabase.openDatabase(new File(BaseApplication.getInstance().getFilesDir(), "region.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = mDataBase.query("region", new String[]{
                    "name",
                    "id",
                    "parent_id",
                    "path",
                    "zip"
            }, "parent_id=?", new String[]{"CN"}, null, null, null);
            // Indices 0 to 4 follow the projection order: name, id, parent_id, path, zip.
            while (cursor.moveToNext()) {
                AddrDaoBean bean = new AddrDaoBean();
                bean.setName(cursor.getString(0));
                bean.setId(cursor.getString(1));
                bean.setParentId(cursor.getString(2));
                bean.setPath(cursor.getString(3));
                bean.setZip(cursor.getString(4));
                list.add(bean);
            }
        }catch (Exception e){

        }finally {
            // The cursor is closed before its database, and both are closed on every path,
            // including after a swallowed exception.
            if (cursor != null) {
                cursor.close();
            }
            if (mDataBase != null) {
                mDataBase.close();
            }
        }
        return list ;
    }



    /**
     * No ORDER BY is given, so the rows come back in whatever order SQLite returns them.
     */
    public static ArrayList<AddrDaoBean> loadRegionsByParent(String parentId){

        ArrayList<AddrDaoBean> list = new ArrayList<>();

        SQLiteDatabase mDataBase = null;
        Cursor cursor = null;
        try {
            mDataBase = SQLiteDatabase.openDatabase(new File(BaseApplication.getInstance().getFilesDir(), "region.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = mDataBase.query("region", new String[]{
                    "name",
                    "id",
                    "parent_id",
                    "path",
                    "zip"
            }, "parent_id=?", new String[]{parentId}, null, null, null);
            while (cursor.moveToNext()) {
                AddrDaoBean bean = new AddrDaoBean();
                bean.setName(cursor.getString(0));
                bean.setId(cursor.getString(1));
                bean.setParentId(cursor.getString(2));
                bean.setPath(cursor.getString(3));
                bean.setZip(cursor.getString(4));
                list.add(bean);
            }
        }catch (Exception e){

        }finally {
            if (cursor != null) {
                cursor.close();
            }
            if (mDataBase != null) {
                mDataBase.close();
            }
        }
        return list ;

    }


}
