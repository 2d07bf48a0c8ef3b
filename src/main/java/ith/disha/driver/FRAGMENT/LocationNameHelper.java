/*
 * Holds one named location record as text: a duty code name, a place name, latitude and longitude,
 * an id, a status and a kilometre value, each read and written through a plain getter and setter
 * pair with no checks or conversion.
 */
package ith.disha.driver.FRAGMENT;

public class LocationNameHelper {
    private String dutycodename;
    private String locationname;
    private String latitudelocation;
    private String longitudelocation;
    private String locationidd;
    private String locationstatus;
    /**
     * Every field starts null and stays null until its setter runs; numbers such as the
     * coordinates and kilometer are kept as strings, so callers must parse them.
     */
    private String kilometer;

    public String getDutycodename() {
        return dutycodename;
    }

    public void setDutycodename(String dutycodename) {
        this.dutycodename = dutycodename;
    }

    public String getLocationname() {
        return locationname;
    }

    public void setLocationname(String locationname) {
        this.locationname = locationname;
    }

    public String getLatitudelocation() {
        return latitudelocation;
    }

    public void setLatitudelocation(String latitudelocation) {
        this.latitudelocation = latitudelocation;
    }

    public String getLongitudelocation() {
        return longitudelocation;
    }

    public void setLongitudelocation(String longitudelocation) {
        this.longitudelocation = longitudelocation;
    }
    public void setlocationidd (String locationidd)
    {
        this.locationidd = locationidd;
    }
    public String getlocationidd()
    {
        return locationidd;
    }
    public void setlocationstatus (String locationstatus)
    {
        this.locationstatus = locationstatus;
    }
    public String getlocationstatus()
    {
        return locationstatus;
    }
    public void setkilometer (String kilometer)
    {
        this.kilometer = kilometer;
    }
    public String getkilometer()
    {
        return kilometer;
    }


}
