/*
 * Carries up to five image references as id and path string pairs, for parking, tool, extra,
 * others and duty slip images, each set and read one field at a time through its own accessors. No
 * field is checked or derived from another, so an id and its path are set independently and either
 * may stay null.
 */
package ith.disha.driver.FRAGMENT;

/**
 * The class and its fields have package access, so other classes in this package can read or
 * assign the fields directly without going through the accessors.
 */
class PARK1 {
    String parkingkeyid;
    String parkingpath;
    String toolid;
    String toolpath;
    String extraidd;
    String extrapathh;
    String othersid;
    String othersimagepath;
    String dutyslipidd;
    String dutypathid;

    public void setparkingkeyid(String parkingkeyid) {
        this.parkingkeyid = parkingkeyid;
    }

    public String getparkingkeyid() {
        return parkingkeyid;
    }

    public void setparkingpath(String parkingpath) {
        this.parkingpath = parkingpath;
    }

    public String getparkingpath() {
        return parkingpath;
    }

    public void settoolid(String toolid) {
        this.toolid = toolid;
    }

    public String gettoolid() {
        return toolid;
    }

    public void settoolpath(String toolpath) {
        this.toolpath = toolpath;
    }

    public String gettoolpath() {
        return toolpath;
    }
    public void setextraidd(String extraidd) {
        this.extraidd = extraidd;
    }

    public String getextraidd() {
        return extraidd;
    }

    public void setextrapathh(String extrapathh) {
        this.extrapathh = extrapathh;
    }

    public String getextrapathh() {
        return extrapathh;
    }
    public void setothersid(String othersid) {
        this.othersid = othersid;
    }

    public String getothersid() {
        return othersid;
    }

    public void setothersimagepath(String othersimagepath) {
        this.othersimagepath = othersimagepath;
    }

    public String getothersimagepath() {
        return othersimagepath;
    }
    public void setdutyslipidd(String dutyslipidd) {
        this.dutyslipidd = dutyslipidd;
    }

    public String getdutyslipidd() {
        return dutyslipidd;
    }

    public void setdutypathid(String dutypathid) {
        this.dutypathid = dutypathid;
    }

    public String getdutypathid() {
        return dutypathid;
    }

}
