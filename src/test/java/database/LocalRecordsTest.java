package database;

import static org.junit.Assert.*;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Job 16: the local records of SQLiteAdapter (User and Farmer tables) and SqlDbHelper. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordsTest {

    @Test
    public void usersAndFarmersAreStoredReadBackCountedAndDeleted() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertUser(7, "C-11", "E-22", "Asha", "9000000001", "020-555", "Main Road", "Temple", "asha@example.com",
                "2024-01-05", "dealer", "Owner", "GST", "18", "active", "yes", "2", "3");
        ArrayList<User> users = db.retrieveAllUser();
        assertEquals(1, users.size());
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
        assertEquals(1, db.deleteUser());
        assertEquals(0, db.Get_Total_User());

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
    public void deleteFarmerRecordRemovesTheRowAndReturnsZeroForAnUnknownId() {
        SqlDbHelper helper = new SqlDbHelper(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put(SqlDbHelper.FARMER_NAME, "Ramesh Patil");
        row.put(SqlDbHelper.FARMER_MOBILE, "9876543210");
        long id = helper.getWritableDatabase().insert(SqlDbHelper.TABLE_FARMER, null, row);
        assertTrue(id > 0);
        assertEquals(1, helper.Delete_Farmer_Record(String.valueOf(id)));
        assertEquals(0, helper.Delete_Farmer_Record(String.valueOf(id)));
        assertEquals(0, helper.Delete_Farmer_Record("999"));
        helper.close();
    }
}
