/*
 * Declares the table and column names of five local SQLite tables (employee reports, farmer
 * reports, promotions, demonstrations and tours), and the SQLiteOpenHelper that creates them in
 * the "userdata" database. The names are public constants, so code outside the class can use the
 * same strings. Each table's only non-TEXT column is its integer autoincrement key, so dates, ids,
 * coordinates and quantities are all stored as strings. Delete_Farmer_Record is the one data
 * method; it opens the writable database through this helper.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlDbHelper extends SQLiteOpenHelper{

	/** Database Properties */
	public static final int newVersion = 2;
	/**
	 * The file name passed to SQLiteOpenHelper; the database is stored under this name in the
	 * app's database directory.
	 */
	static String DATABASE_NAME = "userdata";
	/**  Tables in the database .. */

	/**  Employee Report */
	public static final String TABLE_EMPLOYEE = "empReport";
	public static final String EMP_ID = "id";
	public static final String EMP_DATE = "reportdate";
	public static final String EMP_NAME = "custname";
	public static final String EMP_PHONE = "custphone";
	public static final String EMP_COLLECTION = "collection";
	public static final String EMP_DIST = "custdist";
	public static final String EMP_DIST_ID = "dist_id";
	public static final String EMP_TAL =  "custtal";
	public static final String EMP_TAL_ID = "tal_id";
	public static final String EMP_PLACE =  "custplace";
	public static final String EMP_PLACE_ID = "place_id";
	public static final String EMP_ORDER =  "custorder";
	public static final String EMP_SUPPLY =  "supply";
	public static final String EMP_NF = "nf";
	public static final String EMP_RDATE = "rdate";
	public static final String EMP_REMARK = "empremark";
	public static final String EMP_LAT = "latitude";
	public static final String EMP_LONG = "longitude";

	/**  Farmer Report */
	public static final String TABLE_FARMER = "farmerReport";
	/**
	 * The farmer, promotion and demonstration keys are named "_id", the column name Android's
	 * CursorAdapter requires; the employee and tour keys are named "id".
	 */
	public static final String FARMER_ID = "_id";
	public static final String FARMER_DATE = "reportdate";
	public static final String FARMER_NAME = "farmername";
	public static final String FARMER_MOBILE = "mobile";
	public static final String FARMER_REMARK = "remark";
	public static final String FARMER_DIST = "dist";
	public static final String FARMER_TAL =  "tal";
	public static final String FARMER_PLACE =  "place";
	public static final String FARMER_CROP =  "crop";
	public static final String FARMER_ACRAGE = "acarage";
	public static final String FARMER_NF = "nf";
	public static final String FARMER_RDATE = "rdate";

	/**  Promotion Activity */
	public static final String TABLE_PROMOTION = "promotion";
	public static final String PROMO_ID = "_id";
	public static final String PROMO_SCHEME = "scheme";
	public static final String PROMO_TARGET = "target";
	public static final String PROMO_ACHIEVEMENT = "achievement";
	public static final String PROMO_FROM =  "periodfrom";
	public static final String PROMO_TO =  "periodto";
	public static final String PROMO_REMARK = "remark";


	/**  Demonstration  */
	public static final String TABLE_DEMONSTRATION = "demonstration";
	public static final String DEMONSTRATION_ID = "_id";
	public static final String DEMONSTRATION_FROM = "periodfrom";
	public static final String DEMONSTRATION_TO = "periodto";
	public static final String DEMONSTRATION_MOBILE = "mobile";
	public static final String DEMONSTRATION_REMARK = "remark";
	public static final String DEMONSTRATION_FARMER = "farmername";
	public static final String DEMONSTRATION_DIST =  "farmerdist";
	public static final String DEMONSTRATION_TAL =  "farmertal";
	public static final String DEMONSTRATION_PLACE = "place";
	public static final String DEMONSTRATION_CROP = "crop";
	public static final String DEMONSTRATION_DIST_ID = "farmerdist_id";
	public static final String DEMONSTRATION_TAL_ID =  "farmertal_id";
	public static final String DEMONSTRATION_PLACE_ID = "place_id";
	public static final String DEMONSTRATION_CROP_ID = "crop_id";
	public static final String DEMONSTRATION_PROD_USED = "prodused";
	public static final String DEMONSTRATION_QTY_USED = "qtyused";
	public static final String DEMONSTRATION_STAGE = "stage";

	/**  Tour Report  */
	public static final String TABLE_TOUR = "tourReport";
	public static final String TOUR_ID = "id";
	public static final String TOUR_DATE = "tourdate";
	public static final String TOUR_PLACE = "tourplace";
	public static final String TOUR_PLACE_ID =  "tourplace_id";
	public static final String TOUR_PURPOSE =  "tourpurpose";



	/**
	 * Holds the handle most recently returned by getWritableDatabase in Delete_Farmer_Record.
	 */
	private SQLiteDatabase Database;
	private SqlDbHelper mHelper;
	private Context context;


	/**
	 * Passes version 1 and no cursor factory. When the database is first opened, SQLiteOpenHelper
	 * compares that number with the version stored in the file: it calls onCreate for a new file
	 * and onUpgrade when the stored number is lower.
	 */
	public SqlDbHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	/**
	 * Runs once, when the database file has no tables yet, and again from onUpgrade after each
	 * drop. Each CREATE TABLE skips a table that already exists.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT makes SQLite hand out increasing ids and never reuse the id of a deleted
		// row; the same holds for every table below.
		String CREATE_EMP_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_EMPLOYEE
				+ " (" + EMP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ EMP_RDATE + " TEXT, "
				+ EMP_NAME + " TEXT, "+ EMP_PHONE + " TEXT, "+ EMP_COLLECTION + " TEXT, " + EMP_DIST +  " TEXT, "
				+ EMP_DIST_ID + " TEXT, " + EMP_TAL +  " TEXT, " + EMP_TAL_ID + " TEXT, "
				+ EMP_PLACE + " TEXT, " + EMP_PLACE_ID + " TEXT, "
				+ EMP_ORDER + " TEXT, " + EMP_SUPPLY + " TEXT, " + EMP_NF + " TEXT, "
				+ EMP_DATE + " TEXT, "
				+ EMP_REMARK + " TEXT, "
				+ EMP_LAT + " TEXT, "
				+ EMP_LONG + " TEXT" + ")";
		// Because of IF NOT EXISTS, adding a column here does not change a table already on a
		// device; the table must be dropped first, as onUpgrade does.
		db.execSQL(CREATE_EMP_TABLE);
		String CREATE_FARMER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FARMER
				+ " (" + FARMER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ FARMER_RDATE + " TEXT, "
				+ FARMER_NAME + " TEXT, "+ FARMER_MOBILE + " TEXT, "+ FARMER_REMARK + " TEXT, " + FARMER_DIST +  " TEXT, "
				+ FARMER_TAL + " TEXT, " +  FARMER_PLACE + " TEXT, " +  FARMER_CROP + " TEXT, "
				+ FARMER_ACRAGE + " TEXT, " +  FARMER_NF + " TEXT, "
				+ FARMER_DATE + " TEXT"+ ")";
		db.execSQL(CREATE_FARMER_TABLE);
		String CREATE_PROMOTION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PROMOTION
				+ " (" + PROMO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ PROMO_SCHEME + " TEXT, "
				+ PROMO_TARGET + " TEXT, "+ PROMO_ACHIEVEMENT + " TEXT, " + PROMO_FROM +  " TEXT, "
				+ PROMO_TO + " TEXT, " +  PROMO_REMARK + " TEXT" + ")";
		db.execSQL(CREATE_PROMOTION_TABLE);
		// Demonstrations store both the display name and the id for district, taluka, place and
		// crop, as separate TEXT columns.
		String CREATE_DEMONSTRATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_DEMONSTRATION
				+ " (" + DEMONSTRATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ DEMONSTRATION_FARMER + " TEXT, "
				+ DEMONSTRATION_MOBILE + " TEXT, "+ DEMONSTRATION_REMARK + " TEXT, " + DEMONSTRATION_FROM +  " TEXT, "
				+ DEMONSTRATION_TO + " TEXT, " +  DEMONSTRATION_DIST + " TEXT, "
				+ DEMONSTRATION_TAL +  " TEXT, " + DEMONSTRATION_PLACE +  " TEXT, "
				+ DEMONSTRATION_CROP + " TEXT, " + DEMONSTRATION_DIST_ID + " TEXT, "
				+ DEMONSTRATION_TAL_ID + " TEXT, " + DEMONSTRATION_PLACE_ID + " TEXT, "
				+ DEMONSTRATION_CROP_ID + " TEXT, " + DEMONSTRATION_PROD_USED + " TEXT, "
				+ DEMONSTRATION_QTY_USED + " TEXT, " + DEMONSTRATION_STAGE + " TEXT" + ")";
		db.execSQL(CREATE_DEMONSTRATION_TABLE);
		String CREATE_TOUR_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_TOUR
				+ " (" + TOUR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ TOUR_DATE + " TEXT, "
				+ TOUR_PLACE + " TEXT, "+ TOUR_PLACE_ID + " TEXT, "+ TOUR_PURPOSE + " TEXT"+ ")";
		db.execSQL(CREATE_TOUR_TABLE);

	}

	/**
	 * Every drop is followed by onCreate. Since each CREATE skips existing tables, each call
	 * rebuilds only the table just dropped. Dropping employee recreates employee while the other
	 * four are skipped, and so on. By the end all five tables are empty under the current schema,
	 * so every stored row is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EMPLOYEE);
		// Create tables again
		onCreate(db);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FARMER);
		// Create tables again
		onCreate(db);
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTION);
		// Create tables again
		onCreate(db);

		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEMONSTRATION);
		// Create tables again
		onCreate(db);
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOUR);
		// Create tables again
		onCreate(db);


	}
	/**
	 * Deletes the farmer row whose "_id" matches record_id and returns the number of rows removed:
	 * 1 on a match, 0 when no row has that id. The id is passed as a bound argument, not joined
	 * into the SQL text.
	 */
	public int Delete_Farmer_Record(String record_id) {

		// getWritableDatabase opens the file, creating or upgrading it first if needed, and the
		// handle is kept in the Database field.
		Database = getWritableDatabase();
		return Database.delete(TABLE_FARMER, FARMER_ID + " = ?", new String[]{record_id});

	}

}
