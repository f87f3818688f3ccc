/*
 * Loads location data bundled as JSON assets and joins it into lists and maps filtered by
 * language. readJsonAsset reads an asset into a JSONArray, the parse methods map each element to a
 * model object with Gson, and the public methods sort name records by localized value and pair
 * them with location records on equal location id. Every public method reads and parses its assets
 * again on each call, so nothing parsed is kept between calls. Read and parse failures are logged
 * rather than thrown, giving null, empty or partial results.
 */
package app.location2;

import app.analytics3.LocaleHelper;
import app.location.LocationCacheEntry;
import app.location.LocationRegionCacheEntry;
import logging.Logger2;

import com.google.gson.Gson;
import com.bridaren.shared.Models.LocationCache.LocationCache;
import com.bridaren.shared.Models.LocationCache.LocationCacheName;
import com.bridaren.shared.Models.LocationCache.LocationRegionsCache;
import com.bridaren.shared.MyMobility;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;

public final class LocationCacheReader {
    /**
     * The single shared instance; the constructor is private, so the public methods are reached
     * through this field, and the joins call the parse methods through it too.
     */
    public static final LocationCacheReader INSTANCE = new LocationCacheReader();

    private LocationCacheReader() {
    }

    /**
     * Opens the named asset through the application context, reads all of it as UTF-8 text through
     * an 8192-character buffer and parses it as a JSON array. Any Exception on the way, such as a
     * missing asset, an I/O error or text whose top level is not an array, is logged and becomes a
     * null return, so every caller checks for null before parsing.
     */
    private final JSONArray readJsonAsset(String assetFileName) {
        JSONArray jsonArray = null;

        try {
            InputStream is = MyMobility.Companion.getAppContext().getAssets().open(assetFileName);
            Intrinsics.checkNotNullExpressionValue(is, "open(...)");
            Charset charset = Charsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(is, charset);
            BufferedReader reader = new BufferedReader(inputStreamReader, 8192);

            String jsonString;
            try {
                jsonString = TextStreamsKt.readText(reader);
            } catch (Throwable cause) {
                // close the reader, keeping the original failure as the primary exception
                CloseableKt.closeFinally(reader, cause);
                // After the reader is closed the original failure is rethrown; an Exception lands
                // in the outer handler and is logged, while other Throwables reach the caller.
                throw cause;
            }
            // On the success path the reader is closed with no pending cause; closing the
            // BufferedReader also closes the wrapped reader and the asset stream.
            CloseableKt.closeFinally(reader, null);

            // Parsing runs after the stream is closed, so a JSONException here leaves no stream
            // open and is logged below.
            jsonArray = new JSONArray(jsonString);
        } catch (Exception ex) {
            Logger2.logger.log("Could not parse geoJson file '" + assetFileName + "' because of exception thrown: " + ex);
        }

        return jsonArray;
    }

    /**
     * Maps each array element to a LocationCache by turning the element back into a string and
     * handing it to Gson. The returned list is never null: if an element fails, for example one
     * that is not a JSON object, the loop stops, the error is logged and the elements parsed
     * before it are kept, so [ok, bad, ok] yields a one-item list.
     */
    private final List parseLocations(JSONArray jsonObject) {
        Gson gson = new Gson();
        List locationListJson = new ArrayList<>();

        try {
            int length = jsonObject.length();

            for (int index = 0; index < length; ++index) {
                String json = jsonObject.getJSONObject(index).toString();
                Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                LocationCache locationList = (LocationCache) gson.fromJson(json, LocationCache.class);
                // A null result from Gson makes this check throw, which ends the loop through the
                // same catch as a parse error.
                Intrinsics.checkNotNull(locationList);
                locationListJson.add(locationList);
            }
        } catch (Exception ex) {
            Logger2.logger.log("Could not convert to locationlistJson from jsonObj because of exception thrown: " + ex);
        }

        return locationListJson;
    }

    /**
     * Same element-by-element Gson mapping as parseLocations, but into LocationCacheName records;
     * the first failure keeps what was parsed before it and is logged.
     */
    private final List parseLocationNames(JSONArray jsonObject) {
        Gson gson = new Gson();
        List locationNameListJson = new ArrayList<>();

        try {
            int length = jsonObject.length();

            for (int index = 0; index < length; ++index) {
                String json = jsonObject.getJSONObject(index).toString();
                Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                LocationCacheName locationNameList = (LocationCacheName) gson.fromJson(json, LocationCacheName.class);
                Intrinsics.checkNotNull(locationNameList);
                locationNameListJson.add(locationNameList);
            }
        } catch (Exception ex) {
            Logger2.logger.log("Could not convert to locationlistJson from jsonObj because of exception thrown: " + ex);
        }

        return locationNameListJson;
    }

    /**
     * Same mapping into LocationRegionsCache records for the region-names asset, with the same
     * stop-and-keep-partial behavior on the first failing element.
     */
    private final List parseRegionNames(JSONArray jsonObject) {
        Gson gson = new Gson();
        List regionNameListJson = new ArrayList<>();

        try {
            int length = jsonObject.length();

            for (int index = 0; index < length; ++index) {
                String json = jsonObject.getJSONObject(index).toString();
                Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                LocationRegionsCache locationNameList = (LocationRegionsCache) gson.fromJson(json, LocationRegionsCache.class);
                Intrinsics.checkNotNull(locationNameList);
                regionNameListJson.add(locationNameList);
            }
        } catch (Exception ex) {
            Logger2.logger.log("Could not convert to locationlistJson from jsonObj because of exception thrown: " + ex);
        }

        return regionNameListJson;
    }

    /**
     * Returns active locations with their name in the current app language. Both assets must
     * parse; if either read fails the result is empty. Names form the outer loop, so the order
     * follows the sorted names, and a location with two name records in the same language appears
     * twice.
     */
    public final ArrayList<LocationCacheEntry> getActiveLocations() {
        String languageCode = LocaleHelper.instance.getLanguageCode();
        List activeLocationsList = new ArrayList<>();
        JSONArray locationsJson = readJsonAsset("location.cache.json");
        List parsedLocationCacheNames = null;
        List parsedLocations;
        if (locationsJson != null) {
            parsedLocations = INSTANCE.parseLocations(locationsJson);
        } else {
            parsedLocations = null;
        }
        JSONArray namesJson = readJsonAsset("location.names.cache.json");
        if (namesJson != null) {
            List locationNames = INSTANCE.parseLocationNames(namesJson);
            if (locationNames != null) {
                // This sort is what orders the result: sortedWith returns a new list sorted by
                // localized value, so the join below emits entries alphabetically by display name.
                parsedLocationCacheNames = CollectionsKt.sortedWith((Iterable) locationNames, new NameSortComparatorActive());
            }
        }

        if (parsedLocations != null && parsedLocationCacheNames != null) {
            for (LocationCacheName locationCacheName : (List<LocationCacheName>) parsedLocationCacheNames) {
                for (LocationCache location : (List<LocationCache>) parsedLocations) {
                    if (Intrinsics.areEqual(location.getLocationId(), locationCacheName.getLocationId())) {
                        String nameLanguageCode = locationCacheName.getLanguageCode();
                        // Both codes are lower-cased with Locale.ROOT so that "EN" matches "en"
                        // whatever the device locale's casing rules; a name record with a null
                        // language code would throw here, and nothing in this method catches it.
                        Locale locale = Locale.ROOT;
                        String nameLanguageLower = nameLanguageCode.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(nameLanguageLower, "toLowerCase(...)");
                        String languageLower = languageCode.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(languageLower, "toLowerCase(...)");
                        // Math.abs accepts both 1 and -1 as active; 0, 2 or any other value is
                        // left out.
                        if (Intrinsics.areEqual(nameLanguageLower, languageLower) && Math.abs(location.getActive()) == 1) {
                            String locationId = location.getLocationId();
                            String locationName = locationCacheName.getLanguageValue();
                            String locationUri = location.getLocationUri();
                            String isoCode = location.getCountryCode();
                            int active = location.getActive();
                            activeLocationsList.add(new LocationCacheEntry(locationId, locationName, locationUri, isoCode, active));
                        }
                    }
                }
            }
        }

        // The caller gets a fresh ArrayList copy of the collected entries.
        return new ArrayList<>(activeLocationsList);
    }

    /**
     * Same join as getActiveLocations, but keeps every location without a region code that has a
     * name in the current language, whatever its active value; that value is copied into each
     * entry so callers can still tell inactive ones apart.
     */
    public final ArrayList getTopLevelLocations() {
        String languageCode = LocaleHelper.instance.getLanguageCode();
        List countryLocationsList = new ArrayList<>();
        JSONArray locationsJson = readJsonAsset("location.cache.json");
        List parsedLocationCacheNames = null;
        List parsedLocations;
        if (locationsJson != null) {
            parsedLocations = INSTANCE.parseLocations(locationsJson);
        } else {
            parsedLocations = null;
        }
        JSONArray namesJson = readJsonAsset("location.names.cache.json");
        if (namesJson != null) {
            List locationNames = INSTANCE.parseLocationNames(namesJson);
            if (locationNames != null) {
                parsedLocationCacheNames = CollectionsKt.sortedWith((Iterable) locationNames, new NameSortComparatorTopLevel());
            }
        }

        if (parsedLocations != null && parsedLocationCacheNames != null) {
            for (LocationCacheName locationCacheName : (List<LocationCacheName>) parsedLocationCacheNames) {
                for (LocationCache location : (List<LocationCache>) parsedLocations) {
                    if (Intrinsics.areEqual(location.getLocationId(), locationCacheName.getLocationId())) {
                        String nameLanguageCode = locationCacheName.getLanguageCode();
                        Locale locale = Locale.ROOT;
                        String nameLanguageLower = nameLanguageCode.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(nameLanguageLower, "toLowerCase(...)");
                        String languageLower = languageCode.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(languageLower, "toLowerCase(...)");
                        if (Intrinsics.areEqual(nameLanguageLower, languageLower) && location.getRegionCode() == null) {
                            String locationId = location.getLocationId();
                            String locationName = locationCacheName.getLanguageValue();
                            String locationUri = location.getLocationUri();
                            String isoCode = location.getCountryCode();
                            int active = location.getActive();
                            countryLocationsList.add(new LocationCacheEntry(locationId, locationName, locationUri, isoCode, active));
                        }
                    }
                }
            }
        }

        return new ArrayList<>(countryLocationsList);
    }

    /**
     * Searches only the location asset, in file order, for the first record whose country code
     * equals the argument exactly, case included, and which has no region code. No language filter
     * applies; null means no match or an unreadable asset.
     */
    public final LocationCache findCountryCache(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        JSONArray locationsJson = readJsonAsset("location.cache.json");
        List parsedLocations;
        if (locationsJson != null) {
            parsedLocations = this.parseLocations(locationsJson);
        } else {
            parsedLocations = null;
        }
        LocationCache match = null;
        if (parsedLocations != null) {
            for (Object element : parsedLocations) {
                LocationCache it = (LocationCache) element;
                if (Intrinsics.areEqual(it.getCountryCode(), countryCode) && it.getRegionCode() == null) {
                    match = it;
                    break;
                }
            }
        }

        return match;
    }

    public final LocationCacheEntry findLocationById(String locationId) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        // The search runs over getActiveLocations, so only active locations named in the current
        // language can be found, and each call re-reads both assets; the first match in name order
        // wins, and null means none.
        Iterator iterator = this.getActiveLocations().iterator();

        Object match = null;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (Intrinsics.areEqual(((LocationCacheEntry) element).getLocationId(), locationId)) {
                match = element;
                break;
            }
        }

        return (LocationCacheEntry) match;
    }

    public final LocationCacheEntry findLocationByUri(String locationUri) {
        Intrinsics.checkNotNullParameter(locationUri, "locationUri");
        // Same linear search as findLocationById, matching on the exact URI string instead of the
        // id.
        Iterator iterator = this.getActiveLocations().iterator();

        Object match = null;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (Intrinsics.areEqual(((LocationCacheEntry) element).getLocationUri(), locationUri)) {
                match = element;
                break;
            }
        }

        return (LocationCacheEntry) match;
    }

    /**
     * Maps location id to URI for active locations named in the current language. The
     * LinkedHashMap keeps insertion order, which follows the sorted names; a repeated id
     * overwrites its value but keeps the key at the position of its first insertion.
     */
    public final Map<String, String> getLocationIdMap() {
        String languageCode = LocaleHelper.instance.getLanguageCode();
        Map map = new LinkedHashMap<>();
        JSONArray locationsJson = readJsonAsset("location.cache.json");
        List parsedLocationCacheNames = null;
        List parsedLocations;
        if (locationsJson != null) {
            parsedLocations = INSTANCE.parseLocations(locationsJson);
        } else {
            parsedLocations = null;
        }
        JSONArray namesJson = readJsonAsset("location.names.cache.json");
        if (namesJson != null) {
            List locationNames = INSTANCE.parseLocationNames(namesJson);
            if (locationNames != null) {
                parsedLocationCacheNames = CollectionsKt.sortedWith((Iterable) locationNames, new NameSortComparatorIdMap());
            }
        }

        if (parsedLocations != null && parsedLocationCacheNames != null) {
            for (LocationCacheName locationCacheName : (List<LocationCacheName>) parsedLocationCacheNames) {
                for (LocationCache location : (List<LocationCache>) parsedLocations) {
                    if (Intrinsics.areEqual(location.getLocationId(), locationCacheName.getLocationId())) {
                        String nameLanguageCode = locationCacheName.getLanguageCode();
                        Locale locale = Locale.ROOT;
                        String nameLanguageLower = nameLanguageCode.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(nameLanguageLower, "toLowerCase(...)");
                        String languageLower = languageCode.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(languageLower, "toLowerCase(...)");
                        if (Intrinsics.areEqual(nameLanguageLower, languageLower) && Math.abs(location.getActive()) == 1) {
                            map.put(location.getLocationId(), location.getLocationUri());
                        }
                    }
                }
            }
        }

        return map;
    }

    /**
     * Builds the same id-to-URI map as getLocationIdMap, with identical filters and an equivalent
     * name ordering, but returns it as a raw Map.
     */
    public final Map getLocationIdMapAlt() {
        String languageCode = LocaleHelper.instance.getLanguageCode();
        Map map = new LinkedHashMap<>();
        JSONArray locationsJson = readJsonAsset("location.cache.json");
        List parsedLocationCacheNames = null;
        List parsedLocations;
        if (locationsJson != null) {
            parsedLocations = INSTANCE.parseLocations(locationsJson);
        } else {
            parsedLocations = null;
        }
        JSONArray namesJson = readJsonAsset("location.names.cache.json");
        if (namesJson != null) {
            List locationNames = INSTANCE.parseLocationNames(namesJson);
            if (locationNames != null) {
                parsedLocationCacheNames = CollectionsKt.sortedWith((Iterable) locationNames, new NameSortComparatorIdMapAlt());
            }
        }

        if (parsedLocations != null && parsedLocationCacheNames != null) {
            for (LocationCacheName locationCacheName : (List<LocationCacheName>) parsedLocationCacheNames) {
                for (LocationCache location : (List<LocationCache>) parsedLocations) {
                    if (Intrinsics.areEqual(location.getLocationId(), locationCacheName.getLocationId())) {
                        String nameLanguageCode = locationCacheName.getLanguageCode();
                        Locale locale = Locale.ROOT;
                        String nameLanguageLower = nameLanguageCode.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(nameLanguageLower, "toLowerCase(...)");
                        String languageLower = languageCode.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(languageLower, "toLowerCase(...)");
                        if (Intrinsics.areEqual(nameLanguageLower, languageLower) && Math.abs(location.getActive()) == 1) {
                            map.put(location.getLocationId(), location.getLocationUri());
                        }
                    }
                }
            }
        }

        return map;
    }

    /**
     * Looks up one name record by location id and language code using only the names asset. Unlike
     * the joins, the language comparison here is exact, so "EN" does not match a record stored as
     * "en". When several records match, the first in localized-value order is returned; null means
     * no match or an unreadable asset.
     */
    public final LocationCacheName findLocationName(String locationId, String langCode) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        Intrinsics.checkNotNullParameter(langCode, "langCode");
        JSONArray namesJson = readJsonAsset("location.names.cache.json");
        List locationNames;
        List parsedLocationCacheNames;
        if (namesJson != null && (locationNames = INSTANCE.parseLocationNames(namesJson)) != null) {
            parsedLocationCacheNames = CollectionsKt.sortedWith((Iterable) locationNames, new NameSortComparatorLookup());
        } else {
            parsedLocationCacheNames = null;
        }

        LocationCacheName match = null;
        if (parsedLocationCacheNames != null) {
            for (Object element : parsedLocationCacheNames) {
                LocationCacheName it = (LocationCacheName) element;
                if (Intrinsics.areEqual(it.getLocationId(), locationId) && Intrinsics.areEqual(it.getLanguageCode(), langCode)) {
                    match = it;
                    break;
                }
            }
        }

        return match;
    }

    /**
     * Returns the name of a location in the current app language from the names asset alone; the
     * language code is compared exactly here, without lower-casing.
     */
    public final String getDisplayName(String locationId) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        // Starts empty so that an unreadable names asset falls through to the not-found branch
        // below.
        List locationNames = new ArrayList<>();
        String languageCode = LocaleHelper.instance.getLanguageCode();
        JSONArray namesJson = readJsonAsset("location.names.cache.json");
        List parsedNames;
        List parsedLocationCacheNames;
        if (namesJson != null && (parsedNames = INSTANCE.parseLocationNames(namesJson)) != null) {
            parsedLocationCacheNames = CollectionsKt.sortedWith((Iterable) parsedNames, new NameSortComparatorDisplay());
        } else {
            parsedLocationCacheNames = null;
        }

        if (parsedLocationCacheNames != null) {
            ArrayList matchingNames = new ArrayList<>();
            for (Object element : parsedLocationCacheNames) {
                LocationCacheName it = (LocationCacheName) element;
                if (Intrinsics.areEqual(it.getLocationId(), locationId) && Intrinsics.areEqual(it.getLanguageCode(), languageCode)) {
                    matchingNames.add(element);
                }
            }

            // collectionSizeOrDefault returns the list's own size because the argument is a
            // Collection, so the target list is pre-sized to the match count; 10 is only the
            // fallback for other iterables.
            Collection displayNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matchingNames, 10));
            Iterator iterator = matchingNames.iterator();
            while (iterator.hasNext()) {
                displayNames.add(((LocationCacheName) iterator.next()).getLanguageValue());
            }
            locationNames = CollectionsKt.toMutableList(displayNames);
        }

        // Only a unique match counts: one name gives that name, while zero matches or, say, two
        // records for the same id and language both log and return null.
        if (locationNames.size() == 1) {
            return (String) CollectionsKt.single(locationNames);
        } else {
            Logger2.logger.log("Could not find location display name for location id " + locationId + ".");
            return null;
        }
    }

    /**
     * Returns US region locations named in the given language rather than the app language, joined
     * against the region-names asset. Besides the case-insensitive language match and an active
     * value of 1 or -1, a location needs country code exactly "US" and a non-null region code
     * other than "NYC".
     */
    public final ArrayList getRegionLocations(String langCode) {
        Intrinsics.checkNotNullParameter(langCode, "langCode");
        List regionLocationsList = new ArrayList<>();
        JSONArray locationsJson = readJsonAsset("location.cache.json");
        List parsedLocationRegionsCacheNames = null;
        List parsedLocations;
        if (locationsJson != null) {
            parsedLocations = INSTANCE.parseLocations(locationsJson);
        } else {
            parsedLocations = null;
        }
        JSONArray regionNamesJson = readJsonAsset("location.region.names.cache.json");
        if (regionNamesJson != null) {
            List regionNames = INSTANCE.parseRegionNames(regionNamesJson);
            if (regionNames != null) {
                // Region names are sorted by localized value, which fixes the order of the
                // returned list as in the other joins.
                parsedLocationRegionsCacheNames = CollectionsKt.sortedWith((Iterable) regionNames, new RegionNameSortComparator());
            }
        }

        if (parsedLocations != null && parsedLocationRegionsCacheNames != null) {
            for (LocationRegionsCache locationRegionsCacheName : (List<LocationRegionsCache>) parsedLocationRegionsCacheNames) {
                for (LocationCache location : (List<LocationCache>) parsedLocations) {
                    if (Intrinsics.areEqual(location.getLocationId(), locationRegionsCacheName.getLocationId())) {
                        String nameLanguageCode = locationRegionsCacheName.getLanguageCode();
                        Locale locale = Locale.ROOT;
                        String nameLanguageLower = nameLanguageCode.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(nameLanguageLower, "toLowerCase(...)");
                        String languageLower = langCode.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(languageLower, "toLowerCase(...)");
                        if (Intrinsics.areEqual(nameLanguageLower, languageLower) && Math.abs(location.getActive()) == 1
                                && Intrinsics.areEqual(location.getCountryCode(), "US") && location.getRegionCode() != null
                                && !Intrinsics.areEqual(location.getRegionCode(), "NYC")) {
                            String locationId = location.getLocationId();
                            String locationName = locationRegionsCacheName.getLanguageValue();
                            String locationUri = location.getLocationUri();
                            String isoCode = location.getCountryCode();
                            String regionCode = location.getRegionCode();
                            // getRegionCode is read again here, and the entry is added only when
                            // this read is non-null as well.
                            if (regionCode != null) {
                                regionLocationsList.add(new LocationRegionCacheEntry(locationId, locationName, locationUri, regionCode, isoCode, 0, 32, null));
                            }
                        }
                    }
                }
            }
        }

        // Returns a fresh ArrayList copy of the collected region entries.
        return new ArrayList<>(regionLocationsList);
    }
}
