/*
 * Turns an Android Location fix into an FmLocationCacheEntity by deriving several time fields from
 * its timestamp. toRecord works only on its own arguments. The metadata result and location given
 * to the constructor are stored and read back only through the two getters.
 */
package geo.meta;

import android.location.Location;

import app.analytics3.DateFormatter;
import app.analytics3.DateUtils;
import app.fm.FmLocationCacheEntity;
import app.tordatro.VelleVelResult;

import java.sql.Date;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public final class LocationRecordMapper {
    private final VelleVelResult geoJsonMeta;
    private final Location location;

    public LocationRecordMapper(VelleVelResult geoJsonMetaLocation, Location location) {
        Intrinsics.checkNotNullParameter(geoJsonMetaLocation, "geoJsonMetaLocation");
        Intrinsics.checkNotNullParameter(location, "location");
        this.geoJsonMeta = geoJsonMetaLocation;
        this.location = location;
    }

    public final FmLocationCacheEntity toRecord(Location loc, String locationCode) {
        Intrinsics.checkNotNullParameter(loc, "loc");
        Intrinsics.checkNotNullParameter(locationCode, "locationCode");

        // Month, hour, year and minute come from this UTC-zoned DateTime, so they are UTC values,
        // not device-local ones.
        long time = loc.getTime();
        DateTime zonedTime = new DateTime(time, DateUtils.instance.utcZone());
        // millis and locationTime both hold the same epoch milliseconds, widened to double.
        double millis = zonedTime.getMillis();
        double locationTime = loc.getTime();
        DateFormatter.Formatter formatter = DateFormatter.instance;

        // This DateTime uses the default zone, so the day count is taken from the device-local
        // date. Near midnight it can differ by one from the UTC date behind the other fields.
        DateTime dateTime = new DateTime(loc.getTime());
        LocalDateTime localDateTime = dateTime.toLocalDateTime();
        Intrinsics.checkNotNullExpressionValue(localDateTime, "toLocalDateTime(...)");
        Double daysSinceBase = (double)formatter.daysSinceBase(localDateTime);
        int monthOfYear = zonedTime.getMonthOfYear();
        int hourOfDay = zonedTime.getHourOfDay();
        int year = zonedTime.getYear();
        Date date = new Date(loc.getTime());
        Integer minuteOfHour = zonedTime.minuteOfHour().get();
        return new FmLocationCacheEntity(millis, locationTime, daysSinceBase, locationCode, monthOfYear, hourOfDay, year, date, minuteOfHour);
    }

    public final VelleVelResult getGeoJsonMeta() {
        return this.geoJsonMeta;
    }

    public final Location getLocation() {
        return this.location;
    }
}
