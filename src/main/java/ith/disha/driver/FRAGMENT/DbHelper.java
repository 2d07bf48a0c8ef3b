/*
 * Stores a driver's location samples and image records in a local SQLite database with two tables,
 * and hands out cursors over them. Each new location is compared with the newest stored row, and
 * the great-circle distance in metres between the two is saved with it in the kilometerr column.
 * Rows move through flag columns: FLAGg starts as the caller passes it and Privateflag as "0", the
 * update methods set them to '1' for a list of ids, and deletedata1 removes rows whose FLAGg is
 * '1'. Image rows are inserted, read by type and deleted by id and duty slip code on their own.
 */
package ith.disha.driver.FRAGMENT;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.util.Log;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * Also the file name of the database on the device; changing it opens a new, empty database
     * rather than renaming the old one.
     */
    static String DATABASE_NAME = "ithdriverdatabasetableeee";
    public static final String TABLE_NAME = "firstithdatabasee";
    public static final String TABLE_NAME1 = "imagesdatabaseeseconddd";
    /**
     * Auto-increment key of the location table; the update methods match their id lists against
     * it, and the newest row has the highest value, which addlatitudeandlongitudee relies on.
     */
    public static final String KEY_ID = "idd";
    public static final String KEY_IDimages = "idimages";
    public static final String TAG_Dateee = "dateee";
    public static final String TAG_latitude = "latitude";
    public static final String TAG_Longitude = "longitude";
    public static final String TAG_BRANCHCODEE = "branchcode";
    public static final String TAG_KM = "kilometerr";
    /**
     * Same column name as TAG_dutyslipcodee; this constant is used for the location table and that
     * one for the image table.
     */
    public static final String TAG_Dutyslipcode = "dutyslipcodee";
    public static final String TAG_location = "location";
    public static final String TAG_DUTYSTATUSS = "dutystatusdata";
    public static final String TAG_Userid = "useridd";
    public static final String TAG_fLAG = "FLAGg";
    public static final String TAG_SENDSTATUS = "sendstatuss";
    public static final String TAG_imagepath = "imagepath";
    public static final String TAG_dutyslipcodee = "dutyslipcodee";
    public static final String TAG_typeimage = "tyeimage";
    public static final String TAG_typeooff = "typeoffimage";
    public static final String TAG_imagetype = "imagetypeee";
    public static final String TAG_imagenamee = "imagenameee";
    public static final String TAG_PrivateFlag = "Privateflag";
    public static final String TAG_Accuracy = "accuracy";
    public static final String TAG_Altitude = "altitudee";
    public static final String TAG_Speedd = "speedd";
    public static final String TAG_providerrtype = "provider";

    SQLiteDatabase db;

    Context context;
    String parsedDistance = null;

    /**
     * Opens the database at version 1; SQLiteOpenHelper calls onCreate on first open and onUpgrade
     * only when this number is raised.
     */
    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns declared VARCHAR take text affinity in SQLite, so coordinates are stored and
        // compared as the exact strings passed in, while dutystatusdata and Privateflag, being
        // INTEGER, turn numeric text such as "0" into integers on insert.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                + TAG_latitude + " VARCHAR, " + TAG_Longitude + " VARCHAR," + TAG_location + " VARCHAR" +
                "," + TAG_Userid + " VARCHAR" + "," + TAG_fLAG + " VARCHAR" + "," + TAG_KM + " REAL" +
                "," + TAG_Dutyslipcode + " VARCHAR" +
                "," + TAG_BRANCHCODEE + " VARCHAR" +
                "," + TAG_DUTYSTATUSS + " INTEGER" +
                "," + TAG_SENDSTATUS + " VARCHAR" +
                "," + TAG_Accuracy + " VARCHAR" +
                "," + TAG_Dateee + " VARCHAR" +
                "," + TAG_PrivateFlag + " INTEGER" +
                "," + TAG_Altitude + " VARCHAR" +
                "," + TAG_Speedd + " VARCHAR" +
                "," + TAG_providerrtype + " VARCHAR" +
                ")");
        db.execSQL("CREATE TABLE " + TABLE_NAME1 + " (" + KEY_IDimages + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                + TAG_typeimage + " VARCHAR, " + TAG_imagepath + " VARCHAR" +
                ", " + TAG_typeooff + " VARCHAR" +
                ", " + TAG_dutyslipcodee + " VARCHAR" +
                ", " + TAG_imagetype + " VARCHAR" +
                "," + TAG_imagenamee + " VARCHAR" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any raise of the version number drops both tables, so every stored location and image
        // row is lost before onCreate rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME1);
        onCreate(db);
    }


    /**
     * Inserts one image row; squareData goes to the imagepath column and typeoof to typeoffimage.
     * The result of insert is ignored, so a failed insert (which returns -1) passes without
     * notice.
     */
    public void addimagepath(String squareData, String typeimage, String typeoof, String dutyslipcode, String imagetype, String imagenamee) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TAG_typeimage, typeimage);
        contentValues.put(TAG_imagepath, squareData);
        contentValues.put(TAG_typeooff, typeoof);
        contentValues.put(TAG_imagetype, imagetype);
        contentValues.put(TAG_dutyslipcodee, dutyslipcode);
        contentValues.put(TAG_imagenamee, imagenamee);
        db.insert(TABLE_NAME1, null, contentValues);
    }
    /**
     * If the table is empty, stores the sample with kilometerr 0. Otherwise it reads the newest
     * row and inserts only when both latitude and longitude text differ from it; a sample matching
     * the last row in either coordinate writes nothing. The stored distance is the haversine
     * result d, not the Location.distanceTo value, and sendstatuss and Privateflag start at "0" in
     * every branch.
     */
    public void addlatitudeandlongitudee(String latitude, String longitude,
                                         String location, String accuracy,
                                         String userId, String flag,
                                         String squareData6, String dutyslip,
                                         String dutybranchcode, String dutystatustype,
                                         String dateTime, String kmcalculatestatus,
                                         String altitudevall, String speeddvall,
                                         String provider) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The highest idd is the newest row, since AUTOINCREMENT never hands out a smaller id than
        // one already used.
        String selectQuery = "select latitude,longitude from " + TABLE_NAME + " ORDER BY idd desc limit 1";

        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.e(dateTime, "countdata");
        Log.e(accuracy, "accuracy");

        if (cursor.getCount() > 0) {
            String lastLatitude = "0.00";
            String lastLongitude = "0.00";
            // With limit 1 the loop body runs at most once; the "0.00" defaults remain only if
            // moveToFirst fails.
            if (cursor.moveToFirst()) {
                do {
                    lastLatitude = cursor.getString(cursor.getColumnIndex(TAG_latitude));
                    lastLongitude = cursor.getString(cursor.getColumnIndex(TAG_Longitude));
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Compares text joined with &&, so both coordinates must change: "12.5" against
            // "12.50" counts as a change, while a new sample with the same latitude string inserts
            // no row at all.
            if (!lastLatitude.equalsIgnoreCase(latitude) && !lastLongitude.equalsIgnoreCase(longitude)) {
                Location locationA = new Location("");

                // parseDouble throws NumberFormatException for non-numeric text, which leaves this
                // method before any insert.
                locationA.setLatitude(Double.parseDouble(latitude));
                locationA.setLongitude(Double.parseDouble(longitude));

                Location locationB = new Location("");

                locationB.setLatitude(Double.parseDouble(lastLatitude));
                locationB.setLongitude(Double.parseDouble(lastLongitude));
                // Metres as a float from the platform's own model; this value and its rounding
                // below only reach the log.
                double distance = locationA.distanceTo(locationB);
                Log.e(String.valueOf(distance), "countdata111");
                BigDecimal decimalKms = new BigDecimal(distance / 1000);
                // Rounds up to four significant digits, e.g. 111.19 m gives 0.11119 km and then
                // 0.1112.
                BigDecimal decimalKmsRounded = decimalKms.round(new MathContext(4, RoundingMode.UP));
                Log.e(String.valueOf(decimalKmsRounded), "countdata11==>");


                double lat1 = Double.parseDouble(lastLatitude);
                double lon1 = Double.parseDouble(lastLongitude);
                double lat2 = Double.parseDouble(latitude);
                double lon2 = Double.parseDouble(longitude);

                // Haversine formula on a sphere of radius R. Example: lat1 = 10.001, lat2 =
                // 10.000, same longitude: dLat = 1.745e-5 rad, a ≈ 7.6e-11, c ≈ 1.745e-5, d ≈
                // 111.2 m.
                double R = 6371000; // earth radius in metres
                double dLat = Math.toRadians(lat1 - lat2);
                double dLon = Math.toRadians(lon1 - lon2);
                double lat1a = Math.toRadians(lat1);
                double lat2a = Math.toRadians(lat2);

                double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(lat1a) * Math.cos(lat2a);
                double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
                // The cast keeps about seven significant digits; d is what lands in kilometerr, in
                // metres.
                float d = (float) (R * c);
                Log.e(String.valueOf(d), "countdata1114");
                BigDecimal decimalKms1 = new BigDecimal(d / 1000);
                BigDecimal decimalKmsRounded1 = decimalKms1.round(new MathContext(4, RoundingMode.UP));
                Log.e(String.valueOf(decimalKmsRounded1), "countdata11==>");

                // Stores d only when its String form contains neither "e" nor "-"; otherwise the
                // row is still inserted but with kilometerr 0.
                if (!String.valueOf(d).contains("e") && !String.valueOf(d).contains("-")) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(TAG_latitude, latitude);
                    contentValues.put(TAG_Longitude, longitude);
                    contentValues.put(TAG_location, location);
                    contentValues.put(TAG_Userid, userId);
                    contentValues.put(TAG_fLAG, flag);
                    contentValues.put(TAG_Dutyslipcode, dutyslip);
                    contentValues.put(TAG_KM, d);
                    contentValues.put(TAG_BRANCHCODEE, dutybranchcode);
                    contentValues.put(TAG_DUTYSTATUSS, dutystatustype);
                    contentValues.put(TAG_SENDSTATUS, "0");
                    contentValues.put(TAG_PrivateFlag, "0");
                    contentValues.put(TAG_Accuracy, accuracy);
                    contentValues.put(TAG_Dateee, dateTime);
                    contentValues.put(TAG_Altitude, altitudevall);
                    contentValues.put(TAG_Speedd, speeddvall);
                    contentValues.put(TAG_providerrtype, provider);
                    db.insert(TABLE_NAME, null, contentValues);
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(TAG_latitude, latitude);
                    contentValues.put(TAG_Longitude, longitude);
                    contentValues.put(TAG_location, location);
                    contentValues.put(TAG_Userid, userId);
                    contentValues.put(TAG_fLAG, flag);
                    contentValues.put(TAG_KM, 0);
                    contentValues.put(TAG_Dutyslipcode, dutyslip);
                    contentValues.put(TAG_BRANCHCODEE, dutybranchcode);
                    contentValues.put(TAG_DUTYSTATUSS, dutystatustype);
                    contentValues.put(TAG_PrivateFlag, "0");
                    contentValues.put(TAG_SENDSTATUS, "0");
                    contentValues.put(TAG_Accuracy, accuracy);
                    contentValues.put(TAG_Dateee, dateTime);
                    contentValues.put(TAG_Altitude, altitudevall);
                    contentValues.put(TAG_Speedd, speeddvall);
                    contentValues.put(TAG_providerrtype, provider);
                    db.insert(TABLE_NAME, null, contentValues);
                }


            }

        } else {
                // First sample: there is no earlier point to measure from, so the distance is 0.
                cursor.close();
                ContentValues contentValues = new ContentValues();
                contentValues.put(TAG_latitude, latitude);
                contentValues.put(TAG_Longitude, longitude);
                contentValues.put(TAG_BRANCHCODEE, dutybranchcode);
                contentValues.put(TAG_location, location);
                contentValues.put(TAG_Userid, userId);
                contentValues.put(TAG_fLAG, flag);
                contentValues.put(TAG_KM, 0);
                contentValues.put(TAG_DUTYSTATUSS, dutystatustype);
                contentValues.put(TAG_Dutyslipcode, dutyslip);
                contentValues.put(TAG_SENDSTATUS, "0");
                contentValues.put(TAG_PrivateFlag, "0");
                contentValues.put(TAG_Accuracy, accuracy);
                contentValues.put(TAG_Dateee, dateTime);
                contentValues.put(TAG_Altitude, altitudevall);
                contentValues.put(TAG_Speedd, speeddvall);
                contentValues.put(TAG_providerrtype, provider);
                db.insert(TABLE_NAME, null, contentValues);

        }
    }

    /**
     * Returns the location rows whose FLAGg equals status, or null if opening or querying throws;
     * the caller owns the cursor and must check it for null and close it.
     */
    public Cursor getdata(String status) {
        Cursor res = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            res = db.rawQuery("select * from " + TABLE_NAME + " where FLAGg = ?", new String[]{String.valueOf(status)});
        } catch (Exception e) {

        }
        return res;
    }



    /**
     * Image rows filtered on tyeimage; null on any exception, as in getdata.
     */
    public Cursor getimagedata(String status) {
        Cursor res = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            res = db.rawQuery("select * from " + TABLE_NAME1 + " where tyeimage = ?", new String[]{String.valueOf(status)});
        } catch (Exception e) {

        }
        return res;
    }
    /**
     * Every image row, unfiltered; getimagedataall1 runs the same query.
     */
    public Cursor getimagedataall() {
        Cursor res = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            res = db.rawQuery("select * from "+TABLE_NAME1, null);
        } catch (Exception e) {

        }
        return res;
    }
    public Cursor getimagedataall1() {
        Cursor res = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            res = db.rawQuery("select * from "+TABLE_NAME1, null);
        } catch (Exception e) {

        }
        return res;
    }
    /**
     * Filters on imagetypeee, the imagetype argument of addimagepath, rather than on tyeimage.
     */
    public Cursor getimagedataa(String status) {
        Cursor res = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            res = db.rawQuery("select * from " + TABLE_NAME1 + " where imagetypeee = ?", new String[]{String.valueOf(status)});
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * Although bound as text, status still matches the integer-affinity Privateflag column, so "0"
     * finds the rows inserted with "0".
     */
    public Cursor getnewdata(String status) {
        Cursor res = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            res = db.rawQuery("select * from " + TABLE_NAME + " where Privateflag = ?", new String[]{String.valueOf(status)});
        } catch (Exception e) {

        }
        return res;
    }

    public Cursor getnewdata22() {
        Cursor res = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            res = db.rawQuery("select * from " + TABLE_NAME, null);
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * Adds a fixed filter dutystatusdata = '2'; the quoted '2' matches the stored integer 2 by the
     * same affinity rule.
     */
    public Cursor getdatSa(String flag) {
        Cursor res = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            res = db.rawQuery("select * from " + TABLE_NAME + " where FLAGg = ? AND dutystatusdata = '2'", new String[]{String.valueOf(flag)});
        } catch (Exception e) {

        }
        return res;
    }

    public Cursor getdatSaaaa() {
        Cursor res = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            res = db.rawQuery("select * from " + TABLE_NAME, null);
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * dutystatuser is appended as a literal, so null yields "= null", which matches no row; unlike
     * the methods above, exceptions propagate instead of returning null.
     */
    public Cursor getdatssa(String flag, Integer dutystatuser) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from " + TABLE_NAME + " where FLAGg = ? AND dutystatusdata = " + dutystatuser, new String[]{String.valueOf(flag)});
    }


    /**
     * Same rows as getnewdata22 and getdatSaaaa, but with no catch, so failures reach the caller.
     */
    public Cursor getalldata() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from " + TABLE_NAME, null);
    }

    /**
     * lat is placed verbatim inside IN ( ), so it must be a comma-separated id list such as
     * "3,5,9"; only rows of that list whose useridd equals usernamee are set to FLAGg '1'.
     */
    public void updateData(String lat, String usernamee) {
        Log.e(usernamee, "squaredata");
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE " + TABLE_NAME + " SET " + TAG_fLAG + "= '1' WHERE " + KEY_ID + " IN ( " + lat + " ) AND " + TAG_Userid + " = ?;";
        Log.e("execute", updateQuery);
        db.execSQL(updateQuery, new Object[]{String.valueOf(usernamee)});
        // After this close the next call reopens the database through getWritableDatabase or
        // getReadableDatabase.
        db.close();
    }

    /**
     * Same id-list rule as updateData, but sets Privateflag, the column getnewdata filters on.
     */
    public void updatenewData(String lat, String usernamee) {
        Log.e(usernamee, "squaredata");
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE " + TABLE_NAME + " SET " + TAG_PrivateFlag + "= '1' WHERE " + KEY_ID + " IN ( " + lat + " ) AND " + TAG_Userid + " = ?;";
        Log.e("execute", updateQuery);
        db.execSQL(updateQuery, new Object[]{String.valueOf(usernamee)});
        db.close();
    }


    /**
     * Sets sendstatuss to '4' on every row still at FLAGg '0', across all users.
     */
    public void updateData1() {
        SQLiteDatabase db = this.getWritableDatabase();
        String a = "UPDATE " + TABLE_NAME + " SET " + TAG_SENDSTATUS + "= '4' WHERE " + TAG_fLAG + " ='0'";
        Log.e("execute", a);
        db.execSQL(a);
        db.close();
    }

    /**
     * Empties the location table; with AUTOINCREMENT, later ids keep rising instead of restarting
     * at 1.
     */
    public void deletedata() {
        SQLiteDatabase db = this.getWritableDatabase();
        String a = "DELETE FROM " + TABLE_NAME;
        Log.e("sqlllite", a);
        db.execSQL(a);
        db.close();
    }

    public void deletedataimages() {
        SQLiteDatabase db = this.getWritableDatabase();
        String a = "DELETE FROM " + TABLE_NAME1;
        Log.e("sqlllite", a);
        db.execSQL(a);
        db.close();
    }

    /**
     * Deletes the image row matching both id and duty slip code. When dutyslip is null the id
     * binds as SQL NULL, and idimages = NULL is never true, so nothing is deleted.
     */
    public void deleteimages(String ids, String dutyslip) {
        SQLiteDatabase db = this.getWritableDatabase();
        String a = "DELETE FROM " + TABLE_NAME1 + " WHERE " + KEY_IDimages + "=? AND " + TAG_dutyslipcodee + " = ?;";
        Log.e("sqlllite", a);
        db.execSQL(a, new Object[]{dutyslip == null ? null : ids, String.valueOf(dutyslip)});
        db.close();
    }


    /**
     * Removes rows already set to FLAGg '1' by updateData, limited to one user; squareData is the
     * value bound to useridd, while tag_useridd only goes to the log.
     */
    public void deletedata1(String squareData, String tag_useridd) {
        Log.e(tag_useridd, "squaredata");
        SQLiteDatabase db = this.getWritableDatabase();
        String a = "DELETE FROM " + TABLE_NAME + " WHERE " + TAG_fLAG + "='1' AND " + TAG_Userid + " = ?;";
        Log.e("sqlllite", a);
        db.execSQL(a, new Object[]{String.valueOf(squareData)});
        db.close();
    }
}
