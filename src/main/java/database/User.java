/*
 * Holds one customer record: an int id plus string fields for ids, contact details, registration
 * date, type, designation, tax name and percentage, status and billing and vehicle values, each
 * with a getter and setter. No value is validated or converted, so even the tax percentage is
 * stored exactly as the caller passes it, as text. A record can start empty and be filled through
 * setters, or be built in one call through the full constructor.
 */
package database;

public class User {

    /**
     * Left at 0 by the empty constructor; every String field starts as null.
     */
    int id;
    String cust_id;
    /**
     * The full constructor has no parameter for this field, so it stays null unless setEt_id is
     * called.
     */
    String et_id;
    String cust_name;
    String cust_contact;
    String cust_landline;
    String cust_addr;
    String cust_landmark;
    String cust_email;
    String cust_reg_date;
    String type;
    String Designation;
    String tax_name;
    /**
     * Kept as text; callers must parse it before doing arithmetic.
     */
    String tax_percentage;
    String Status;
    String Direct_bill;
    String Four_wheel;
    String Two_wheel;

	public User(){

	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCust_id() {
		return cust_id;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getEt_id() { return et_id; }
	public void setEt_id(String et_id) { this.et_id = et_id; }
	public String getCust_name() {
		return cust_name;
	}
	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}
	public String getCust_contact() {
		return cust_contact;
	}
	public void setCust_contact(String cust_contact) {
		this.cust_contact = cust_contact;
	}
	public String getCust_landline() {
		return cust_landline;
	}
	public void setCust_landline(String cust_landline) {
		this.cust_landline = cust_landline;
	}
	public String getCust_addr() {
		return cust_addr;
	}
	public void setCust_addr(String cust_addr) {
		this.cust_addr = cust_addr;
	}
    public String getCust_landmark() {
        return cust_landmark;
    }
    public void setCust_landmark(String cust_landmark) {
        this.cust_landmark = cust_landmark;
    }
	public String getCust_email() {
		return cust_email;
	}
	public void setCust_email(String email) {
		this.cust_email = email;
	}
	public String getCust_reg_date() {
		return cust_reg_date;
	}
	public void setCust_reg_date(String cust_reg_date) {
		this.cust_reg_date = cust_reg_date;
	}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String Designation) {
        this.Designation = Designation;
    }

    /**
     * These accessors keep the lower-case field name after get and set, so callers must use these
     * exact method names.
     */
    public String gettax_name() {
        return tax_name;
    }

    public void settax_name(String value) {
        this.tax_name = value;
    }

    public String gettax_percentage() {
        return tax_percentage;
    }

    public void settax_percentage(String value) {
        this.tax_percentage = value;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getDirect_bill() {
    return Direct_bill;
}

    public void setDirect_bill(String Direct_bill) {
        this.Direct_bill = Direct_bill;
    }
    public String getFour_wheel() {
        return Four_wheel;
    }

    public void setFour_wheel(String Four_wheel) {
        this.Four_wheel = Four_wheel;
    }

    public String getTwo_wheel() {
        return Two_wheel;
    }

    public void setTwo_wheel(String Two_wheel) {
        this.Two_wheel = Two_wheel;
    }

    /**
     * Assigns each argument to the field of the same name. Nearly all are Strings, so two swapped
     * arguments still compile, and the argument order must match this list exactly.
     */
    public User(int id, String cust_id, String cust_name, String cust_contact, String cust_landline, String cust_addr,
                String cust_landmark, String cust_email, String cust_reg_date, String type, String Designation
            ,String tax_name, String tax_percentage,String Status, String Direct_bill, String
            Four_wheel, String Two_wheel) {
		this.id = id;
		this.cust_id = cust_id;
		this.cust_name = cust_name;
		this.cust_contact = cust_contact;
		this.cust_landline = cust_landline;
		this.cust_addr = cust_addr;
        this.cust_landmark = cust_landmark;
		this.cust_email = cust_email;
		this.cust_reg_date = cust_reg_date;
        this.type = type;
        this.Designation = Designation;
         this.tax_name = tax_name;
        this.tax_percentage = tax_percentage;
        this.Status = Status;
        this.Direct_bill = Direct_bill;
        this.Four_wheel = Four_wheel;
        this.Two_wheel = Two_wheel;
	}

}
