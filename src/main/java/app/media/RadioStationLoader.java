/*
 * Kind 0 builds a country's station list. It maps the stored RadioStation entries for that country
 * to SourceTrack and adds each row from countryStationRows that parseStation accepts. Later
 * entries whose url was already seen are dropped. Any other kind runs source.query with a
 * StationQuery for the country in mode 2.
 */
package app.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import kotlin.jvm.functions.Function0;

public final class RadioStationLoader implements Function0<Object> {
    public final int kind;
    public final RadioSource source;
    public final String country;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                List list = (List) ((Map) this.source.stationsByCountry).get(this.country);
                Collection stations;
                // A country with no map entry starts from a7.z_2.d, so only the parsed rows can
                // add stations.
                if (list == null) {
                    stations = a7.z_2.d;
                } else {
                    Iterable<RadioStation> iterable = list;
                    ArrayList arrayList = new ArrayList(a7.s_2.n0(iterable, 10));
                    for (RadioStation radioStation : iterable) {
                        // The station's country fills two fields. The other values are fixed: 0.0,
                        // null, two false flags and 960.
                        arrayList.add(new SourceTrack("radio", radioStation.favicon, radioStation.url, radioStation.name, radioStation.country, radioStation.country, 0.0d, null, false, false, 960));
                    }
                    stations = arrayList;
                }
                Iterable<JSONArray> countryStationRows = (Iterable<JSONArray>) this.source.countryStationRows(this.country);
                ArrayList arrayList2 = new ArrayList();
                for (JSONArray parseStation : countryStationRows) {
                    SourceTrack parseStation2 = RadioSource.parseStation(this.country, parseStation);
                    // Rows for which parseStation returns null are skipped.
                    if (parseStation2 != null) {
                        arrayList2.add(parseStation2);
                    }
                }
                ArrayList N0 = a7.q_2.N0(stations, arrayList2);
                HashSet hashSet = new HashSet();
                ArrayList arrayList3 = new ArrayList();
                // Keeps the first entry for each url in N0's order. For urls a, b, a, the result
                // holds a and b.
                for (Object next : N0) {
                    if (hashSet.add(((SourceTrack) next).url)) {
                        arrayList3.add(next);
                    }
                }
                return arrayList3;
            }
            default: {
                StationQuery stationQuery = new StationQuery(this.country, 2);
                return this.source.query(stationQuery);
            }
        }
    }

    public RadioStationLoader(RadioSource radioSource, String str, int i) {
        this.kind = i;
        this.source = radioSource;
        this.country = str;
    }
}
