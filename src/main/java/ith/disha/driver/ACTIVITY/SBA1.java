package ith.disha.driver.ACTIVITY;

/**
 * Plain holder for one booking's details. Every value, including coordinates, amounts and the
 * kilometre count, is kept as an unparsed String. Callers must parse it themselves and handle
 * null, empty or non-numeric text.
 */
public class  SBA1
{
    /**
     * Fields are package-private, so code in this package can read or write them without the
     * accessors. Every field stays null until it is set.
     */
    String ridetype;
    String driverName;
    String pickUpTime;
    String dropTime;
    String email;
    String taxes;
    String discount;
    String roundoff;
    String totalBill;
    String fLatitude;
    String tLatitude;
    String fLongitude;
    String tLongitude;
    String mode;
    String bookingno,statusdata;
    String fromlocation,landmark,tolocation;
    String customer,statusname;
    String mobile,fare;
    /**
     * The spelling cutomerid is shared with setcutomerid and getcutomerid, so renaming it touches
     * all three.
     */
    String cutomerid;
    String kilometre;
    String bookingdate;
    String amount;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public String getDropTime() {
        return dropTime;
    }

    public void setDropTime(String dropTime) {
        this.dropTime = dropTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTaxes() {
        return taxes;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getRoundoff() {
        return roundoff;
    }

    public void setRoundoff(String roundoff) {
        this.roundoff = roundoff;
    }

    public String getTotalBill() {
        return totalBill;
    }

    public void setTotalBill(String totalBill) {
        this.totalBill = totalBill;
    }

    public String getfLatitude() {
        return fLatitude;
    }

    public void setfLatitude(String fLatitude) {
        this.fLatitude = fLatitude;
    }

    public String gettLatitude() {
        return tLatitude;
    }

    public void settLatitude(String tLatitude) {
        this.tLatitude = tLatitude;
    }

    public String getfLongitude() {
        return fLongitude;
    }

    public void setfLongitude(String fLongitude) {
        this.fLongitude = fLongitude;
    }

    public String gettLongitude() {
        return tLongitude;
    }

    public void settLongitude(String tLongitude) {
        this.tLongitude = tLongitude;
    }

    public String getMode() {
        return mode;
    }

    /**
     * The value is stored as given; no set of allowed modes is checked here.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setcutomerid(String cutomerid) {
        this.cutomerid = cutomerid;
    }

    public void setbookingno(String bookingno) {
        this.bookingno = bookingno;
    }

    public void setkilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public void setcustomer(String customer) {
        this.customer = customer;
    }

    public void setmobile(String mobile) {
        this.mobile = mobile;
    }

    public void setbookingdate(String bookingdate) {
        this.bookingdate = bookingdate;
    }

    public void setamount(String amount) {
        this.amount = amount;
    }

    public void setfromlocation(String fromlocation) {
        this.fromlocation = fromlocation;
    }

    public void settolocation(String tolocation) {
        this.tolocation = tolocation;
    }

    public void setridetype(String ridetype)
    {
        this.ridetype = ridetype;
    }

    public String getridetype()
    {
        return ridetype;
    }

    public String getfromlocation() {
        return fromlocation;
    }

    public String gettolocation() {
        return tolocation;
    }

    public String getamount() {
        return amount;
    }

    public String getbookingdate() {
        return bookingdate;
    }

    public String getmobile() {
        return mobile;
    }

    public String getcustomer() {
        return customer;
    }

    public String getcutomerid() {
        return cutomerid;
    }

    public String getbookingno() {
        return bookingno;
    }

    public String getkilometre() {
        return kilometre;
    }

    public void setstatusdata(String statusdata) {
        this.statusdata = statusdata;
    }

    public String getstatusdata() {
        return statusdata;
    }

    public void setstatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getstatusname() {
        return statusname;
    }

    public void setfare(String fare) {
        this.fare = fare;
    }

    public String getfare() {
        return fare;
    }

    /**
     * The setter is setLandmark with a capital L while the getter is getlandmark; callers must use
     * these exact names.
     */
    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getlandmark() {
        return landmark;
    }
}
