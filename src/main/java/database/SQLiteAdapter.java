/*
 * Wraps one on-device SQLite database holding the user, farmer profiles, a cart and several
 * report, company, payment and other tables. A caller first calls openToRead or openToWrite, which
 * builds the nested SQLiteHelper and opens the database, creating or upgrading the schema on first
 * use. Every insert, update, query and delete then runs on that stored handle, and close releases
 * it through the helper. Rows go in through ContentValues or bound execSQL arguments and come back
 * through cursors read by column position, so the column order set in onCreate and onUpgrade is
 * part of each read's contract.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SQLiteAdapter {
    /**
     * Raising this number makes existing installs run onUpgrade with their old version. Each new
     * version needs its own oldVersion check there, and onCreate also reaches that check because
     * it replays the upgrades starting from 1.
     */
    public static final int MYDATABASE_VERSION = 2;
    public static final String MYDATABASE_NAME = "Unique";
    public static final String MYDATABASE_TABLE = "MY_TABLE";
    public static final String KEY_CONTENT = "Content";
    /**
     * Null until one of the open methods runs; every data method uses it without a check, so
     * calling any of them first throws a NullPointerException.
     */
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteHelper sqLiteHelper;
    private final ArrayList<Product> product_list = new ArrayList<Product>();
    /**
     * Userlist and Farmer_list are reused by every retrieve call. Each call clears and refills the
     * same instance it returned before, so a list a caller still holds changes under it on the
     * next call.
     */
    private final ArrayList<User> Userlist = new ArrayList<User>();
    private final ArrayList<Farmer> Farmer_list = new ArrayList<Farmer>();
    private Context context;

    public SQLiteAdapter(Context c) {
        context = c;
    }

    /**
     * Each call makes a fresh helper. Getting the database runs onCreate when the file does not
     * exist yet, or onUpgrade when it is older than MYDATABASE_VERSION, before the handle is
     * returned.
     */
    public SQLiteAdapter openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    /**
     * Call this before any insert, update or delete; like openToRead, it creates or upgrades the
     * schema on first open.
     */
    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * Goes through the helper's overridden close, which shuts the database only if an open method
     * has set sqLiteDatabase. Calling this before either open method throws, because sqLiteHelper
     * is still null.
     */
    public void close() {
        sqLiteHelper.close();
    }

    public long insertBattery(String Battery) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Battery", Battery);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; every insert
        // method in this class passes that value on unchanged.
        return sqLiteDatabase.insert("Battery", null, contentValues);
    }

    /**
     * p_id goes into an Integer column while quantity, price, total and gst are stored as text;
     * qty_From_Cart later looks rows up by p_id together with ptotal.
     */
    public long insertCart(int p_id, String pname, String pqty, String pprize, String ptotal, String gst) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("p_id", p_id);
        contentValues.put("pname", pname);
        contentValues.put("pqty", pqty);
        contentValues.put("pprize", pprize);
        contentValues.put("ptotal", ptotal);
        contentValues.put("gst", gst);
        return sqLiteDatabase.insert("Cart", null, contentValues);
    }

    public long insertUser(int id, String cust_id, String et_id, String cust_name, String cust_contact, String cust_landline,
                           String cust_addr, String cust_landmark, String cust_email, String cust_reg_date, String type, String Designation, String tax_name, String tax_percentage, String Status, String Direct_bill, String Four_wheel, String Two_wheel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        // ContentValues is keyed by column name, so putting et_id before cust_id has no effect.
        // retrieveAllUser reads by position and finds cust_id at 1 and et_id at 2, as the table
        // defines them.
        contentValues.put("et_id", et_id);
        contentValues.put("cust_id", cust_id);
        contentValues.put("cust_name", cust_name);
        contentValues.put("cust_contact", cust_contact);
        contentValues.put("cust_landline", cust_landline);
        contentValues.put("cust_addr", cust_addr);
        contentValues.put("cust_landmark", cust_landmark);
        contentValues.put("cust_email", cust_email);
        contentValues.put("cust_reg_date", cust_reg_date);
        contentValues.put("type", type);
        contentValues.put("Designation", Designation);
        contentValues.put("tax_name", tax_name);
        contentValues.put("tax_percentage", tax_percentage);
        contentValues.put("Status", Status);
        contentValues.put("Direct_bill", Direct_bill);
        contentValues.put("Four_wheel", Four_wheel);
        contentValues.put("Two_wheel", Two_wheel);
        // The User table has no key, so a second insertUser adds a second row; getUSerTYPE and
        // getUSerID only read the first row the query returns.
        return sqLiteDatabase.insert("User", null, contentValues);
    }

    public long insertDealerReport(String Name, String Contactno, String Totalorder, String Totalsupply, String Totalcollection, String District,
                                   String Taluka, String Place, String Nf, String Date) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Name", Name);
        contentValues.put("Contactno", Contactno);
        contentValues.put("Totalorder", Totalorder);
        contentValues.put("Totalsupply", Totalsupply);
        contentValues.put("Totalcollection", Totalcollection);
        contentValues.put("District", District);
        contentValues.put("Taluka", Taluka);
        contentValues.put("Place", Place);
        contentValues.put("Nf", Nf);
        contentValues.put("Date", Date);
        // Writes to Dealerreport; insertDealer_Report writes to the separate DeaReport table,
        // which has different column names.
        return sqLiteDatabase.insert("Dealerreport", null, contentValues);
    }

    public long insertFarmerReport(String Name, String Contactno, String Remark, String District, String District_id, String Taluka, String Taluka_id,
                                   String Place, String Place_id, String Crop, String Crop_id, String Ace, String Nf, String Date, String Latitude, String Longitude) {
        // Id is not supplied, so Farmerreport's autoincrement primary key assigns it; that Id is
        // the value UpdateFarmerReport later matches on.
        ContentValues contentValues = new ContentValues();
        contentValues.put("Name", Name);
        contentValues.put("Contactno", Contactno);
        contentValues.put("Remark", Remark);
        contentValues.put("District", District);
        contentValues.put("District_id", District_id);
        contentValues.put("Taluka", Taluka);
        contentValues.put("Taluka_id", Taluka_id);
        contentValues.put("Place", Place);
        contentValues.put("Place_id", Place_id);
        contentValues.put("Crop", Crop);
        contentValues.put("Crop_id", Crop_id);
        contentValues.put("Ace", Ace);
        contentValues.put("Nf", Nf);
        contentValues.put("Date", Date);
        contentValues.put("Latitude", Latitude);
        contentValues.put("Longitude", Longitude);
        return sqLiteDatabase.insert("Farmerreport", null, contentValues);
    }

    public long insertFarmer_Meeting(String Farmer_Name, String Farmer_Mobileno, String Crop, String Acerage, String Farmer_Place) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Farmer_Name", Farmer_Name);
        contentValues.put("Farmer_Mobileno", Farmer_Mobileno);
        contentValues.put("Crop", Crop);
        contentValues.put("Acerage", Acerage);
        contentValues.put("Farmer_Place", Farmer_Place);

        return sqLiteDatabase.insert("Farmer_Meeting", null, contentValues);
    }

    public long insertDealer_Report(String rdate, String cust_name, String cust_contact, String collection, String dist, String tal,
                                    String place, String order, String supply, String nf, String date) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("rdate", rdate);
        contentValues.put("cust_name", cust_name);
        contentValues.put("cust_contact", cust_contact);
        contentValues.put("collection", collection);
        contentValues.put("dist", dist);
        contentValues.put("tal", tal);
        contentValues.put("place", place);
        contentValues.put("\"order\"", order); // quoted: ORDER is an SQL keyword
        contentValues.put("supply", supply);
        contentValues.put("nf", nf);
        contentValues.put("date", date);
        return sqLiteDatabase.insert("DeaReport", null, contentValues);
    }


    public void UpdateFarmerReport(String Row_id, String Name, String Contactno, String Remark, String District, String District_id, String Taluka, String Taluka_id,
                                   String Place, String Place_id, String Crop, String Crop_id, String Ace, String Nf, String Date) {


        // The arguments bind to the placeholders in order, with Row_id last for the Id match, and
        // Latitude and Longitude are left unchanged. If no row has that Id, nothing changes and
        // nothing reports it, since execSQL returns no row count.
        sqLiteDatabase.execSQL("update Farmerreport set Name=?,Contactno=?,Remark=?,District=?,District_id=?,Taluka=?,Taluka_id=?,Place=?,Place_id=?,Crop=?,Crop_id=?,Ace=?,Nf=?,Date=? where  Id=?",
                new Object[]{Name, Contactno, Remark, District, District_id, Taluka, Taluka_id, Place, Place_id, Crop, Crop_id, Ace, Nf, Date, Row_id});


    }


    public long insertCompany(int id, String about, String name, String url, String address, String phoneno, String email, String fax, String tagline,
                              String bankname, String factoryaddress, String facebook, String linkedin, String twitter, String godownaddress, String headoffice, String vission, String mission, String purpose, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("about", about);
        contentValues.put("name", name);
        contentValues.put("url", url);
        contentValues.put("address", address);
        contentValues.put("phoneno", phoneno);
        contentValues.put("email", email);
        contentValues.put("fax", fax);
        contentValues.put("tagline", tagline);
        contentValues.put("bankname", bankname);
        contentValues.put("factoryaddress", factoryaddress);
        contentValues.put("facebook", facebook);
        contentValues.put("linkedin", linkedin);
        contentValues.put("twitter", twitter);
        contentValues.put("godownaddress", godownaddress);
        contentValues.put("headoffice", headoffice);
        contentValues.put("vission", vission);
        contentValues.put("mission", mission);
        contentValues.put("purpose", purpose);
        contentValues.put("value", value);

        return sqLiteDatabase.insert("Company", null, contentValues);
    }

    public long insertPayment(String payid, String customerid, String companyname, String customername, String empid, String amount, String paydate, String remark,
                              String payby, String bankname, String branchname, String accountno, String status) {
        // Every payment value, amount included, is stored as text, so sorting on it is by
        // characters: "100" sorts before "20". Convert the values before doing arithmetic or
        // ordering.
        ContentValues contentValues = new ContentValues();
        contentValues.put("payid", payid);
        contentValues.put("customerid", customerid);
        contentValues.put("companyname", companyname);
        contentValues.put("customername", customername);
        contentValues.put("empid", empid);
        contentValues.put("amount", amount);
        contentValues.put("paydate", paydate);
        contentValues.put("remark", remark);
        contentValues.put("payby", payby);
        contentValues.put("bankname", bankname);
        contentValues.put("branchname", branchname);
        contentValues.put("accountno", accountno);
        contentValues.put("status", status);


        return sqLiteDatabase.insert("payment", null, contentValues);
    }


    public ArrayList<User> retrieveAllUser() {

        // Clearing first keeps rows from an earlier call out of the result, since the same list
        // object is returned each time.
        Userlist.clear();
        String sql = "select * from User;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    User contact = new User();
                    // Columns are read by position in the User table's declared order. A null or
                    // non-numeric id makes parseInt throw; the catch below logs it, and the method
                    // returns only the rows read before that one.
                    contact.setId(Integer.parseInt(cursor.getString(0)));
                    contact.setCust_id(cursor.getString(1));
                    contact.setEt_id(cursor.getString(2));
                    contact.setCust_name(cursor.getString(3));
                    contact.setCust_contact(cursor.getString(4));
                    contact.setCust_landline(cursor.getString(5));
                    contact.setCust_addr(cursor.getString(6));
                    contact.setCust_landmark(cursor.getString(7));
                    contact.setCust_email(cursor.getString(8));
                    contact.setCust_reg_date(cursor.getString(9));
                    contact.setType(cursor.getString(10));
                    contact.setDesignation(cursor.getString(11));
                    contact.settax_name(cursor.getString(12));
                    contact.settax_percentage(cursor.getString(13));
                    contact.setStatus(cursor.getString(14));
                    contact.setDirect_bill(cursor.getString(15));

                    contact.setFour_wheel(cursor.getString(16));
                    contact.setTwo_wheel(cursor.getString(17));
                    Userlist.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return Userlist;
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        } finally {
            cursor.close();

        }
        return Userlist;
    }


    public long insertFarmer(String Farmer_Id, String Farmer_name, String Farmer_Mobileno, String Farmer_State, String
            Farmer_District, String Farmer_Taluka, String Farmer_Employeecode, String Farmer_Taluka_Id, String Crop, String Whatappno, String Place, String Email, String Farmer_District_Id) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("Farmer_Id", Farmer_Id);
        contentValues.put("Farmer_name", Farmer_name);
        contentValues.put("Farmer_Mobileno", Farmer_Mobileno);
        contentValues.put("Farmer_State", Farmer_State);
        contentValues.put("Farmer_District", Farmer_District);
        contentValues.put("Farmer_Taluka", Farmer_Taluka);
        contentValues.put("Farmer_Employeecode", Farmer_Employeecode);
        contentValues.put("Farmer_Taluka_Id", Farmer_Taluka_Id);
        contentValues.put("Crop", Crop);
        contentValues.put("Whatappno", Whatappno);
        contentValues.put("Place", Place);
        contentValues.put("Email", Email);
        contentValues.put("Farmer_District_Id", Farmer_District_Id);
        return sqLiteDatabase.insert("Farmer", null, contentValues);
    }


    public ArrayList<Farmer> retrieveAllFarmer() {

        // Same reuse rule as retrieveAllUser: the previous result is emptied here before the new
        // rows are added.
        Farmer_list.clear();
        String sql = "select * from Farmer ;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    Farmer contact = new Farmer();
                    // Positions 0 to 12 follow the Farmer table as created. The Farmer_Language
                    // column added in version 2 is appended at position 13, so it is never read
                    // into the object.
                    contact.setFarmer_Id(cursor.getString(0));
                    contact.setFarmer_name(cursor.getString(1));
                    contact.setFarmer_Mobileno(cursor.getString(2));
                    contact.setFarmer_State(cursor.getString(3));
                    contact.setFarmer_District(cursor.getString(4));
                    contact.setFarmer_Taluka(cursor.getString(5));
                    contact.setFarmer_Employeecode(cursor.getString(6));
                    contact.setFarmer_Taluka_Id(cursor.getString(7));
                    contact.setCrop(cursor.getString(8));
                    contact.setWhatappno(cursor.getString(9));
                    contact.setPlace(cursor.getString(10));
                    contact.setEmail(cursor.getString(11));
                    contact.setFarmer_District_Id(cursor.getString(12));
                    Farmer_list.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return Farmer_list;
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        } finally {
            cursor.close();

        }
        return Farmer_list;
    }


    public int delete_Farmer() {
        // A null where clause removes every row; the return value is how many rows were deleted, 0
        // when the table was already empty.
        return sqLiteDatabase.delete("Farmer", null, null);

    }

    public int Get_Total_Farmer() {
        String sql = "select * from Farmer;";
        // Counts by querying every row of Farmer and taking the cursor's row count.
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    public void Update_Farmer(String Language_Id) {
        // With no where clause, this sets Farmer_Language on every Farmer row; that column exists
        // only once the version 2 block in onUpgrade has run.
        sqLiteDatabase.execSQL("update Farmer set Farmer_Language=?", new Object[]{Language_Id});
        System.out.println("## kkk");
    }


    public long insertSpardha_pariksha(int sp_id, String sp_heading, String sp_discription, String sp_date) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sp_id", sp_id);
        contentValues.put("sp_heading", sp_heading);
        contentValues.put("sp_discription", sp_discription);
        contentValues.put("sp_date", sp_date);

        return sqLiteDatabase.insert("Spardha_pariksha", null, contentValues);
    }

    /**
     * Three outcomes: the first row's type when User has rows, "-1" when it is empty, and "0" when
     * the query throws SQLiteException, for example when the table is missing.
     */
    public String getUSerTYPE() {
        Cursor cursor = null;
        String USerTYPE = "-1";
        try {
            cursor = sqLiteDatabase.rawQuery("select type from User ;",
                    null);
            //*******  Cheking Cursor is null or not
            if (cursor != null && cursor.moveToFirst()) {
                USerTYPE = cursor.getString(0);
            }
            cursor.close();
        } catch (SQLiteException e) {
            USerTYPE = "0";
        }
        return USerTYPE;
    }

    /**
     * Same three outcomes as getUSerTYPE, for the id column; the Integer id comes back in its
     * string form, so 7 is returned as "7".
     */
    public String getUSerID() {
        Cursor cursor = null;
        String USerID = "-1";
        try {
            cursor = sqLiteDatabase.rawQuery("select id from User;",
                    null);
            //*******  Cheking Cursor is null or not
            if (cursor != null && cursor.moveToFirst()) {
                USerID = cursor.getString(0);
            }
            cursor.close();
        } catch (SQLiteException e) {
            USerID = "0";
        }
        return USerID;
    }


    public void update_User(String Bill_Type) {
        // No where clause, so every User row gets the same Direct_bill value.
        sqLiteDatabase.execSQL("update User set Direct_bill=?", new Object[]{Bill_Type});
        System.out.println("## kkk");
    }

    public int Get_Total_User() {
        String sql = "select * from User;";
        // Counts by querying every row of User, so after deleteUser it returns 0.
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The type argument is matched against the ptotal column, not against a type column. Both
     * arguments bind as strings, and SQLite applies the Integer column's affinity to the p_id
     * comparison, so "5" matches a stored 5. Returns the pqty text of the first match, or "-1"
     * when no row matches or a SQLiteException is thrown.
     */
    public String qty_From_Cart(String p_id, String type) {
        Cursor cursor = null;
        String qty = "-1";
        try {
            cursor = sqLiteDatabase.rawQuery("select pqty from Cart where p_id=? and ptotal=?;",
                    new String[]{p_id, type});
            //*******  Cheking Cursor is null or not
            if (cursor != null && cursor.moveToFirst()) {
                qty = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae qty:" + qty);

        } catch (SQLiteException e) {
            // keep the default quantity
        }
        return qty;


    }

    /**
     * Removes every User row, after which getUSerTYPE and getUSerID fall back to "-1".
     */
    public int deleteUser() {
        return sqLiteDatabase.delete("User", null, null);
    }


    /**
     * An inner, non-static class, so that close below can reach the adapter's sqLiteDatabase
     * field.
     */
    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The version 1 schema is User and Farmer; the column order here fixes the positions
            // that retrieveAllUser and retrieveAllFarmer read.
            db.execSQL("create table User(id Integer,cust_id text,et_id text,cust_name text,cust_contact text,cust_landline text,cust_addr text,cust_landmark text,cust_email text,cust_reg_date text,type text,Designation text,tax_name text,tax_percentage text,Status text,Direct_bill text,Four_wheel text,Two_wheel text);");
            Log.d("Log", "Database Created");

            //**********  Create Farmer Table
            String create_table = "create table Farmer(Farmer_Id text,Farmer_name text,Farmer_Mobileno text,Farmer_State text," +
                    "Farmer_District text,Farmer_Taluka text,Farmer_Employeecode text,Farmer_Taluka_Id text,Crop text," +
                    "Whatappno text,Place text,Email text,Farmer_District_Id text);";
            db.execSQL(create_table);
            // Replaying the upgrades from version 1 gives a fresh install the same tables as an
            // upgraded one, so later versions only need new blocks in onUpgrade.
            onUpgrade(db, 1, MYDATABASE_VERSION);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An install already at version 2 skips this block. A table added here later would
            // never reach those databases; it needs a new version and its own check instead.
            if (oldVersion < 2) {
                //**********  Version 2: the tables and the column that the methods above write
                db.execSQL("alter table Farmer add column Farmer_Language text;");
                db.execSQL("create table Battery(Battery text);");
                db.execSQL("create table Cart(p_id Integer,pname text,pqty text,pprize text,ptotal text,gst text);");
                db.execSQL("create table Dealerreport(Name text,Contactno text,Totalorder text,Totalsupply text,Totalcollection text," +
                        "District text,Taluka text,Place text,Nf text,Date text);");
                // Farmerreport is the only table with a primary key; every other table accepts
                // duplicate rows.
                db.execSQL("create table Farmerreport(Id Integer primary key autoincrement,Name text,Contactno text,Remark text," +
                        "District text,District_id text,Taluka text,Taluka_id text,Place text,Place_id text,Crop text,Crop_id text," +
                        "Ace text,Nf text,Date text,Latitude text,Longitude text);");
                db.execSQL("create table Farmer_Meeting(Farmer_Name text,Farmer_Mobileno text,Crop text,Acerage text,Farmer_Place text);");
                db.execSQL("create table DeaReport(rdate text,cust_name text,cust_contact text,collection text,dist text,tal text," +
                        "place text,\"order\" text,supply text,nf text,date text);");
                db.execSQL("create table Company(id Integer,about text,name text,url text,address text,phoneno text,email text,fax text," +
                        "tagline text,bankname text,factoryaddress text,facebook text,linkedin text,twitter text,godownaddress text," +
                        "headoffice text,vission text,mission text,purpose text,value text);");
                db.execSQL("create table payment(payid text,customerid text,companyname text,customername text,empid text,amount text," +
                        "paydate text,remark text,payby text,bankname text,branchname text,accountno text,status text);");
                db.execSQL("create table Spardha_pariksha(sp_id Integer,sp_heading text,sp_discription text,sp_date text);");
            }
        }

        @Override
        public synchronized void close() {
            // The database and the helper are closed only if an open method has set
            // sqLiteDatabase; otherwise the call does nothing.
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
                super.close();
            }
        }
    }
}
