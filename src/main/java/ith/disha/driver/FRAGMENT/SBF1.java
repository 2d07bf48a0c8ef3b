/*
 * Holds a flat record of text values, one String field for each, with a getter and a setter per
 * field and no other logic. Every value stays null until its setter is called. Setters store the
 * reference they are given without checking or trimming it, and getters return it unchanged.
 * Numbers, times, coordinates and codes therefore have to be parsed by whoever reads them.
 */
package ith.disha.driver.FRAGMENT;

public class SBF1 {
    /**
     * None of these fields has an access modifier or is final, so any class in the same package
     * can read or overwrite them directly, bypassing the accessors. With only the default
     * constructor, every field starts as null.
     */
    String bookingid,nfcid,customerame,customerid,paymentmode,price,address,statusdataa,timeout,stausunique;
    /**
     * PickupLocation is the only field that starts with a capital letter, and its setter depends
     * on that difference in case.
     */
    String mobilenumber, ridetype,rideetype,garage,paxname,repadd,reptime,reach,branchcodee,companyname,
            companycode,rep_date,spinst,tripend,droptime,seats,driverstatus,PickupLocation,cartype;
    String bookingtime;
    /**
     * latiitude and loongitude are kept apart from the flatitude/flongitude and
     * tlatitude/tlongitude pairs on the next line. Each pair has its own accessors, and setting
     * one pair leaves the others untouched.
     */
    String status,kilometer,odometer,dutyslipcode,carcode,drivercode,latiitude,loongitude,flightdetail;
    /**
     * mobile here and mobilenumber above are two separate fields with separate accessors, so a
     * value stored through one is not visible through the other.
     */
    String bookingno, bookingdate, fromlocation, tolocation,landmark,flatitude,flongitude,tlongitude,tlatitude,mobile,
    flag_feedback,startotp,endotp;

    /**
     * Accessors come in two spellings: camel case like this one, and all lower case like
     * getbookingid further down. Callers must use the exact name, because no alias exists for
     * either style.
     */
    public String getStartotp() {
        return startotp;
    }

    public void setStartotp(String startotp) {
        this.startotp = startotp;
    }

    public String getEndotp() {
        return endotp;
    }

    public String getFlag_feedback() {
        return flag_feedback;
    }

    public void setFlag_feedback(String flag_feedback) {
        this.flag_feedback = flag_feedback;
    }

    public void setEndotp(String endotp) {
        this.endotp = endotp;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPickupLocation() {
        return PickupLocation;
    }

    /**
     * The field is assigned without this because the parameter pickupLocation differs from the
     * field PickupLocation only in the case of its first letter. If either name were changed to
     * match the other, this line would assign the parameter to itself and the field would stay
     * null.
     */
    public void setPickupLocation(String pickupLocation) {
        PickupLocation = pickupLocation;
    }

    public String getDriverstatus() {
        return driverstatus;
    }

    public void setDriverstatus(String driverstatus) {
        this.driverstatus = driverstatus;
    }

    /**
     * This pair, like the other lower-case pairs below it, closes its brace on the setter's own
     * line. It behaves the same as the multi-line setters.
     */
    public void setbookingid(String bookingid){
        this.bookingid=bookingid;}
    public String getbookingid(){
        return bookingid;
    }
    public void setbookingno(String bookingno){
        this.bookingno=bookingno;}
    public String getbookingno(){
        return bookingno;
    }
    public void setbookingdate(String bookingdate){
        this.bookingdate=bookingdate;}
    public String getbookingdate(){
        return bookingdate;
    }
    public void setseats(String seats){
        this.seats=seats;}
    public String getseats(){
        return seats;
    }
    public void setfromlocation(String fromlocation){
        this.fromlocation=fromlocation;}
    public String getfromlocation(){
        return fromlocation;
    }
    public void settolocation(String tolocation){
        this.tolocation=tolocation;}
    public String gettolocation(){
        return tolocation;
    }
    /**
     * The price is kept as text, so arithmetic on it needs parsing first. A null or non-numeric
     * value only fails at that later step, never here.
     */
    public void setprice(String price){
        this.price=price;}
    public String getprice(){
        return price;
    }
    public void setnfcid(String nfcid){
        this.nfcid=nfcid;}
    public String getnfcid(){
        return nfcid;
    }
    public void setaddress(String address){
        this.address=address;}
    public String getaddress(){
        return address;
    }
    public void setcustomerame(String customerame){
        this.customerame=customerame;}
    public String getcustomerame(){
        return customerame;
    }
    public void setcustomerid(String customerid){
        this.customerid=customerid;}
    public String getcustomerid(){
        return customerid;
    }
    public void setlandmark(String landmark){
        this.landmark=landmark;}
    public String getlandmark(){
        return landmark;
    }

    public void setbookingtime(String bookingtime){
        this.bookingtime=bookingtime;}
    public String getbookingtime(){
        return bookingtime;
    }

    public void setdroptime(String droptime){
        this.droptime=droptime;}
    public String getdroptime(){
        return droptime;
    }

    public void setstatus(String status){
        this.status=status;}
    public String getstatus(){
        return status;
    }

    /**
     * Coordinates are stored as strings. Each one must be converted to a number before any
     * distance or position calculation, and an unset value arrives as null.
     */
    public void setflatitude(String flatitude){
        this.flatitude=flatitude;}
    public String getflatitude(){
        return flatitude;
    }

    public void setflongitude(String flongitude){
        this.flongitude=flongitude;}
    public String getflongitude(){
        return flongitude;
    }

    public void settlongitude(String tlongitude){
        this.tlongitude=tlongitude;}
    public String gettlongitude(){
        return tlongitude;
    }

    public void settlatitude(String tlatitude){
        this.tlatitude=tlatitude;}
    public String gettlatitude(){
        return tlatitude;
    }


    public void setpaymentmode(String paymentmode){
        this.paymentmode=paymentmode;}
    public String getpaymentmode(){
        return paymentmode;
    }

    public void setmobilenumber(String mobilenumber){
        this.mobilenumber=mobilenumber;}
    public String getmobilenumber(){

        return mobilenumber;
    }

    /**
     * ridetype and rideetype, set just below, are two independent fields. Setting one does not
     * update the other.
     */
    public void setridetype(String ridetype){
        this.ridetype=ridetype;}
    public String getridetype(){
        return ridetype;
    }

    public void setrideetype(String rideetype){
        this.rideetype=rideetype;}
    public String getrideetype(){
        return rideetype;
    }


    public String getDutyslipcode() {
        return dutyslipcode;
    }

    public void setDutyslipcode(String dutyslipcode) {
        this.dutyslipcode = dutyslipcode;
    }

    public String getCarcode() {
        return carcode;
    }

    public void setCarcode(String carcode) {
        this.carcode = carcode;
    }

    public String getDrivercode() {
        return drivercode;
    }

    public void setDrivercode(String drivercode) {
        this.drivercode = drivercode;
    }

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getPaxname() {
        return paxname;
    }

    public void setPaxname(String paxname) {
        this.paxname = paxname;
    }

    public String getRepadd() {
        return repadd;
    }

    public void setRepadd(String repadd) {
        this.repadd = repadd;
    }

    public String getReptime() {
        return reptime;
    }

    public void setReptime(String reptime) {
        this.reptime = reptime;
    }

    public String getRep_date() {
        return rep_date;
    }

    public void setRep_date(String rep_date) {
        this.rep_date = rep_date;
    }

    public String getSpinst() {
        return spinst;
    }

    public void setSpinst(String spinst) {
        this.spinst = spinst;
    }
    public String getFlightdetail() {
        return flightdetail;
    }

    public void setFlightdetail(String flightdetail) {
        this.flightdetail = flightdetail;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }


    /**
     * kilometer and odometer are stored separately, and the class keeps no link or consistency
     * check between them.
     */
    public void setkilometer(String kilometer){
        this.kilometer=kilometer;}
    public String getkilometer(){
        return kilometer;
    }

    public void setodometer(String odometer){
        this.odometer=odometer;}
    public String getodometer(){
        return odometer;
    }

    public void setreach(String reach){
        this.reach=reach;}
    public String getreach(){
        return reach;
    }

    /**
     * tripend is plain text like every other field, so any check on whether a trip has ended is
     * left to the caller.
     */
    public void settripend(String tripend){
        this.tripend=tripend;}
    public String gettripend(){
        return tripend;
    }

    public void setgarage(String garage){
        this.garage=garage;}
    public String getgarage(){
        return garage;
    }

    public String getstatusdataa() {
        return statusdataa;
    }

    public void setstatusdataa(String statusdataa) {
        this.statusdataa = statusdataa;
    }

    public void setlatiitude(String latiitude){
        this.latiitude=latiitude;}

    public String getlatiitude(){
        return latiitude;
    }

    public void setloongitude(String loongitude){
        this.loongitude=loongitude;}

    public String getloongitude(){
        return loongitude;
    }

    public void setbranchcodee(String branchcodee){
        this.branchcodee=branchcodee;}

    public String getbranchcodee(){
        return branchcodee;
    }

    public void setstausunique(String stausunique){
        this.stausunique=stausunique;}

    public String getstausunique(){
        return stausunique;
    }

    /**
     * The class does not override equals, hashCode or toString. Two records holding equal values
     * still compare as different objects and print as the default identity string.
     */
    public void setcartype(String cartype){
        this.cartype=cartype;}

    public String getcartype(){
        return cartype;
    }
}
