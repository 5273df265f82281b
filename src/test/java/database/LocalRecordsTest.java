/*
 * Robolectric tests of the local database without any screen. They use SQLiteAdapter for round
 * trips of users and farmers, including counts and deletes, and SqlDbHelper for deleting farmer
 * records and for upgrade. The last test calls each insert once, so a missing table or column
 * fails. Each test opens its own adapter or helper and closes it at the end.
 */
package database;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The local records of SQLiteAdapter (User and Farmer tables) and SqlDbHelper. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordsTest {

    @Test
    public void usersAndFarmersAreStoredReadBackCountedAndDeleted() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        // The 18 arguments come back in order through User's getters; the id is stored as the int
        // 7 and getUSerID returns it as the text "7".
        db.insertUser(7, "C-11", "E-22", "Asha", "9000000001", "020-555", "Main Road", "Temple", "asha@example.com",
                "2024-01-05", "dealer", "Owner", "GST", "18", "active", "yes", "2", "3");
        ArrayList<User> users = db.retrieveAllUser();
        assertEquals(1, users.size());
        assertEquals("7", db.getUSerID());
        User u = users.get(0);
        assertEquals(7, u.getId());
        assertEquals("C-11", u.getCust_id());
        assertEquals("E-22", u.getEt_id());
        assertArrayEquals(new String[]{"Asha", "9000000001", "020-555", "Main Road", "Temple", "asha@example.com",
                "2024-01-05", "dealer", "Owner", "GST", "18", "active", "yes", "2", "3"},
                new String[]{u.getCust_name(), u.getCust_contact(), u.getCust_landline(), u.getCust_addr(),
                        u.getCust_landmark(), u.getCust_email(), u.getCust_reg_date(), u.getType(), u.getDesignation(),
                        u.gettax_name(), u.gettax_percentage(), u.getStatus(), u.getDirect_bill(), u.getFour_wheel(),
                        u.getTwo_wheel()});
        assertEquals(1, db.Get_Total_User());
        // deleteUser returns the number of rows removed, here the single user.
        assertEquals(1, db.deleteUser());
        assertEquals(0, db.Get_Total_User());

        // The array follows insertFarmer's parameter order and the getter order below, so one
        // assertArrayEquals checks every column's round trip.
        String[] farmer = {"5", "Sita More", "9000000002", "Maharashtra", "Nashik", "Niphad", "EMP-3", "12", "Grapes",
                "9000000003", "Ozar", "sita@example.com", "2"};
        db.insertFarmer(farmer[0], farmer[1], farmer[2], farmer[3], farmer[4], farmer[5], farmer[6], farmer[7],
                farmer[8], farmer[9], farmer[10], farmer[11], farmer[12]);
        ArrayList<Farmer> farmers = db.retrieveAllFarmer();
        assertEquals(1, farmers.size());
        Farmer f = farmers.get(0);
        assertArrayEquals(farmer, new String[]{f.getFarmer_Id(), f.getFarmer_name(), f.getFarmer_Mobileno(),
                f.getFarmer_State(), f.getFarmer_District(), f.getFarmer_Taluka(), f.getFarmer_Employeecode(),
                f.getFarmer_Taluka_Id(), f.getCrop(), f.getWhatappno(), f.getPlace(), f.getEmail(),
                f.getFarmer_District_Id()});
        assertEquals(1, db.Get_Total_Farmer());
        assertEquals(1, db.delete_Farmer());
        assertEquals(0, db.Get_Total_Farmer());
        db.close();
    }

    @Test
    public void deleteFarmerRecordReturnsTheRowsRemovedAndUpgradeRecreatesEveryTable() {
        SqlDbHelper helper = new SqlDbHelper(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put(SqlDbHelper.FARMER_NAME, "Ramesh Patil");
        row.put(SqlDbHelper.FARMER_MOBILE, "9876543210");
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so a positive id proves
        // the row exists.
        long id = helper.getWritableDatabase().insert(SqlDbHelper.TABLE_FARMER, null, row);
        assertTrue(id > 0);
        // Delete_Farmer_Record returns the rows it removed: 1 the first time, 0 for the same id
        // again, and 0 for an id never inserted.
        assertEquals(1, helper.Delete_Farmer_Record(String.valueOf(id)));
        assertEquals(0, helper.Delete_Farmer_Record(String.valueOf(id)));
        assertEquals(0, helper.Delete_Farmer_Record("999"));

        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(SqlDbHelper.TABLE_FARMER, null, row);
        // After an upgrade from 1 to 2 all five tables exist and are empty, so the farmer row
        // inserted just before is gone.
        helper.onUpgrade(db, 1, 2);
        for (String table : new String[]{SqlDbHelper.TABLE_EMPLOYEE, SqlDbHelper.TABLE_FARMER, SqlDbHelper.TABLE_PROMOTION,
                SqlDbHelper.TABLE_DEMONSTRATION, SqlDbHelper.TABLE_TOUR}) {
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
        }
        helper.close();
    }

    @Test
    public void everyTableAndColumnThatTheAdapterWritesExists() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        // A positive return is the new row id, which shows that the table and every written column
        // exist.
        assertTrue(db.insertBattery("80") > 0);
        assertTrue(db.insertCart(3, "Phyto Grow", "2", "450", "900", "18") > 0);
        // Looking up with the 3 and "900" given to insertCart returns the "2" stored with them.
        assertEquals("2", db.qty_From_Cart("3", "900"));
        assertTrue(db.insertDealerReport("Agro Mart", "9000000004", "10", "8", "5000", "Pune", "Haveli", "Wagholi", "1",
                "2024-02-01") > 0);
        long report = db.insertFarmerReport("Sita More", "9000000002", "ok", "Nashik", "2", "Niphad", "3", "Ozar", "7",
                "Grapes", "4", "2", "1", "2024-02-01", "20.1", "73.9");
        assertTrue(report > 0);
        // UpdateFarmerReport and, further on, Update_Farmer return nothing that is checked; the
        // test only requires that they run without throwing.
        db.UpdateFarmerReport(String.valueOf(report), "Sita More", "9000000002", "visited", "Nashik", "2", "Niphad", "3",
                "Ozar", "7", "Grapes", "4", "2", "1", "2024-02-02");
        assertTrue(db.insertFarmer_Meeting("Sita More", "9000000002", "Grapes", "2", "Ozar") > 0);
        assertTrue(db.insertDealer_Report("2024-02-01", "Agro Mart", "9000000004", "5000", "Pune", "Haveli", "Wagholi",
                "10", "8", "1", "2024-02-01") > 0);
        assertTrue(db.insertCompany(1, "About", "Phyto Farm Ltd", "url", "addr", "020", "mail", "fax", "tag", "bank",
                "factory", "fb", "in", "tw", "godown", "office", "vision", "mission", "purpose", "values") > 0);
        assertTrue(db.insertPayment("P1", "C1", "Phyto Farm Ltd", "Agro Mart", "E1", "5000", "2024-02-01", "ok", "cash",
                "bank", "branch", "123", "paid") > 0);
        assertTrue(db.insertSpardha_pariksha(1, "Quiz", "Crop quiz", "2024-02-01") > 0);
        db.insertFarmer("5", "Sita More", "9000000002", "Maharashtra", "Nashik", "Niphad", "", "", "", "", "", "", "");
        db.Update_Farmer("2");
        db.close();
    }
}
