/*
 * A plain holder for one farmer's profile, with all thirteen values kept as strings and no checks,
 * so any of them may be null or empty. SQLiteAdapter works with it in two ways. insertFarmer takes
 * the same thirteen values in this constructor's parameter order. retrieveAllFarmer builds an
 * object with the empty constructor, then calls each setter with the Farmer table column at the
 * matching position.
 */
package database;

public class Farmer {
    /**
     * Fields are package-private, so other classes in the database package can read and write them
     * without going through the accessors.
     */
    String Farmer_name;
    String Farmer_Id;
    String Farmer_Mobileno;
    String Farmer_State;
    String Farmer_District;
    String Farmer_Taluka;
    String Farmer_Employeecode;
    String Farmer_Taluka_Id;
    String Crop;
    String Whatappno;
    String Place;
    String Email;
    String Farmer_District_Id;

    /**
     * Parameters start with Farmer_Id and then Farmer_name, the reverse of the field order above
     * but the same order as the Farmer table's columns and insertFarmer's parameters. Every
     * parameter is a String, so swapping two arguments still compiles and silently stores values
     * in the wrong fields.
     */
    public Farmer(String Farmer_Id, String Farmer_name, String Farmer_Mobileno, String Farmer_State, String Farmer_District, String Farmer_Taluka,
                  String Farmer_Employeecode, String Farmer_Taluka_Id, String Crop, String Whatappno, String Place,
                  String Email, String Farmer_District_Id) {
        this.Farmer_name = Farmer_name;
        this.Farmer_Id = Farmer_Id;
        this.Farmer_Mobileno = Farmer_Mobileno;
        this.Farmer_State = Farmer_State;
        this.Farmer_District = Farmer_District;
        this.Farmer_Taluka = Farmer_Taluka;
        this.Farmer_Employeecode = Farmer_Employeecode;
        this.Farmer_Taluka_Id = Farmer_Taluka_Id;
        this.Crop = Crop;
        this.Whatappno = Whatappno;
        this.Place = Place;
        this.Email = Email;
        this.Farmer_District_Id = Farmer_District_Id;

    }

    /**
     * Used by retrieveAllFarmer, which fills each field through the setters afterwards; any field
     * never set stays null.
     */
    public Farmer() {

    }

    public String getFarmer_Id() {
        return Farmer_Id;
    }

    public void setFarmer_Id(String farmer_Id) {
        Farmer_Id = farmer_Id;
    }

    public String getFarmer_name() {
        return Farmer_name;
    }

    public void setFarmer_name(String farmer_name) {
        Farmer_name = farmer_name;
    }

    public String getFarmer_Mobileno() {
        return Farmer_Mobileno;
    }

    public void setFarmer_Mobileno(String farmer_Mobileno) {
        Farmer_Mobileno = farmer_Mobileno;
    }

    public String getFarmer_State() {
        return Farmer_State;
    }

    public void setFarmer_State(String farmer_State) {
        Farmer_State = farmer_State;
    }

    public String getFarmer_District() {
        return Farmer_District;
    }

    public void setFarmer_District(String farmer_District) {
        Farmer_District = farmer_District;
    }

    public String getFarmer_Taluka() {
        return Farmer_Taluka;
    }

    public void setFarmer_Taluka(String farmer_Taluka) {
        Farmer_Taluka = farmer_Taluka;
    }

    public String getFarmer_Employeecode() {
        return Farmer_Employeecode;
    }

    public void setFarmer_Employeecode(String farmer_Employeecode) {
        Farmer_Employeecode = farmer_Employeecode;
    }

    public String getFarmer_Taluka_Id() {
        return Farmer_Taluka_Id;
    }

    public void setFarmer_Taluka_Id(String farmer_Taluka_Id) {
        Farmer_Taluka_Id = farmer_Taluka_Id;
    }

    public String getCrop() {
        return Crop;
    }

    public void setCrop(String crop) {
        Crop = crop;
    }

    public String getWhatappno() {
        return Whatappno;
    }

    public void setWhatappno(String whatappno) {
        Whatappno = whatappno;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFarmer_District_Id() {
        return Farmer_District_Id;
    }

    /**
     * This is the last of the thirteen values and matches column 12 of the Farmer table; the
     * Farmer_Language column added in the version 2 upgrade has no field here.
     */
    public void setFarmer_District_Id(String farmer_District_Id) {
        Farmer_District_Id = farmer_District_Id;
    }
}
