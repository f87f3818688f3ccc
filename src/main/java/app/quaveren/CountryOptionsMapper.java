/*
 * Turns the tax and immigration country lists from an upload-options response into
 * FcOptionsCountries rows, and turns stored rows back into a lookup map for one practice type.
 * buildCountryOptions resolves each ISO code to a location id through the top-level location
 * catalog. countryOptionsFor first drops rows with an unknown type ordinal or country code, keeps
 * rows of the requested type, then resolves each stored location id through the same catalog. Both
 * directions share the catalog field, so a row only round-trips if its location appears there.
 */
package app.quaveren;

import app.location.LocationCacheEntry;
import app.location2.LocationCacheReader;

import com.bridaren.networkinglayer.Documents.UploadOptionsW;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import fcdata.FcOptionsCountries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CountryOptionsMapper {

    /**
     * Fetched once when the mapper is constructed; both mapping directions scan it linearly for
     * every option.
     */
    private final ArrayList<LocationCacheEntry> countryCatalog = LocationCacheReader.INSTANCE.getTopLevelLocations();

    /**
     * Each ISO code becomes one row only if some catalog entry has that ISO code and a non-null
     * location id; other codes are dropped without logging. A repeated code yields a repeated row.
     * For example ["DE", "XX"] where only DE is in the catalog with id "12" gives one row
     * (practiceType.ordinal(), "12").
     */
    private final List<FcOptionsCountries> mapCountryOptions(List<String> list, List<LocationCacheEntry> list2, PracticeType practiceType) {
        List arrayList = new ArrayList();
        Iterator isoCode = list.iterator();
        while (isoCode.hasNext()) {
            String myIsoCode = (String) isoCode.next();
            Iterator entry = list2.iterator();
            LocationCacheEntry myLocationCache;
            // first catalog entry with this ISO code
            while (true) {
                if (!entry.hasNext()) {
                    myLocationCache = null;
                    break;
                }
                LocationCacheEntry it = (LocationCacheEntry) entry.next();
                if (Intrinsics.areEqual(it.getIsoCode(), myIsoCode)) {
                    myLocationCache = it;
                    break;
                }
            }
            if (myLocationCache != null) {
                String locationId = myLocationCache.getLocationId();
                if (locationId != null) {
                    arrayList.add(new FcOptionsCountries(practiceType.ordinal(), locationId));
                }
            }
        }
        return arrayList;
    }

    /**
     * A row survives only when its service-type ordinal resolves to a PracticeType and the
     * alternate location-id map has a non-null value for its country code. Input order is kept.
     */
    private final List<FcOptionsCountries> filterKnownOptions(List<FcOptionsCountries> list) {
        LocationCacheReader locationCacheReader = LocationCacheReader.INSTANCE;
        List result = new ArrayList();
        Map locationIdMapAlt = locationCacheReader.getLocationIdMapAlt();

        for (FcOptionsCountries fcOptionsCountries : list) {
            FcOptionsCountries validItem = fcOptionsCountries;
            if (PracticeType.Companion.findByOrdinal(validItem.getServiceType()) != null
                    && locationIdMapAlt.get(validItem.getCountryCode()) != null) {
                result.add(validItem);
            }
        }
        return result;
    }

    /**
     * Tax rows always come before immigration rows. An empty list for either type logs an error
     * and adds nothing, so two empty lists give an empty result.
     */
    public final List<FcOptionsCountries> buildCountryOptions(UploadOptionsW documentsOptions) {
        Intrinsics.checkNotNullParameter(documentsOptions, "documentsOptions");
        List taxCountries = documentsOptions.getTaxUploadOptions().getCountries();
        List immCountries = documentsOptions.getImmUploadOptions().getCountries();
        List options = new ArrayList();
        Collection taxOptions;
        if (taxCountries.isEmpty()) {
            timber.log.Timber.Forest.e("Tax country options from Api had less than 1 therefore no options to persist");
        } else {
            taxOptions = mapCountryOptions(taxCountries, this.countryCatalog, PracticeType.TAX);
            options.addAll(taxOptions);
        }
        Collection immOptions;
        if (immCountries.isEmpty()) {
            timber.log.Timber.Forest.e("Immigration country options from Api had less than 1 therefore no options to persist");
        } else {
            immOptions = mapCountryOptions(immCountries, this.countryCatalog, PracticeType.IMMIGRATION);
            options.addAll(immOptions);
        }
        return options;
    }

    /**
     * Returns location id mapped to a Pair of location name and ISO code. Rows sharing a location
     * id collapse into one key, since toMap keeps only one value per key.
     */
    public final Map countryOptionsFor(PracticeType practiceType, List<FcOptionsCountries> countryOptions) {
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(countryOptions, "countryOptions");
        Iterable list2 = filterKnownOptions(countryOptions);
        Collection<FcOptionsCountries> allowedCountires = new ArrayList();
        for (Object item : list2) {
            Object allowed = item;
            if (((FcOptionsCountries) allowed).getServiceType() == practiceType.ordinal()) {
                allowedCountires.add((FcOptionsCountries) allowed);
            }
        }
        List<LocationCacheEntry> filteredCountries = new ArrayList();

        for (FcOptionsCountries option : allowedCountires) {
            Iterator iter = this.countryCatalog.iterator();
            LocationCacheEntry catalog;
            while (true) {
                if (!iter.hasNext()) {
                    catalog = null;
                    break;
                }
                LocationCacheEntry it = (LocationCacheEntry) iter.next();
                // Matches on location id here, not on ISO code, because the stored country code
                // holds the location id written by mapCountryOptions.
                if (Intrinsics.areEqual(option.getCountryCode(), it.getLocationId())) {
                    catalog = it;
                    break;
                }
            }
            if (catalog != null) {
                filteredCountries.add(catalog);
            }
        }
        // Pre-sized to the list size, or 10 if the size is unknown.
        Collection entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(filteredCountries, 10));
        for (LocationCacheEntry catalog : filteredCountries) {
            entries.add(TuplesKt.to(catalog.getLocationId(), new Pair(catalog.getLocationName(), catalog.getIsoCode())));
        }
        return MapsKt.toMap(entries);
    }

}
