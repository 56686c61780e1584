/*
 * Stand-in for the Baidu map services, written for this project: the small place list that the
 * stand-in geocoder, POI search and location client answer from (places of 开鲁县, 通辽市,
 * 内蒙古自治区; approximate coordinates).
 */
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {

    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String town;
        public final String street;
        public final LatLng location;

        Place(String name, String district, String town, String street, double lat, double lng) {
            this.name = name;
            this.province = "内蒙古自治区";
            this.city = "通辽市";
            this.district = district;
            this.town = town;
            this.street = street;
            this.location = new LatLng(lat, lng);
        }

        public String address() {
            return province + city + district + town + street;
        }
    }

    /** Farther than this from every place, a point is not found. */
    public static final double MAX_DISTANCE_METERS = 150000;

    private static final List<Place> PLACES = new ArrayList<Place>();

    static {
        PLACES.add(new Place("开鲁县人民政府", "开鲁县", "开鲁镇", "", 43.6068, 121.3263));
        PLACES.add(new Place("开鲁镇", "开鲁县", "开鲁镇", "", 43.6012, 121.3190));
        PLACES.add(new Place("东风镇", "开鲁县", "东风镇", "", 43.5235, 121.4522));
        PLACES.add(new Place("建华镇", "开鲁县", "建华镇", "", 43.6811, 121.5037));
        PLACES.add(new Place("麦新镇", "开鲁县", "麦新镇", "", 43.7530, 121.2041));
        PLACES.add(new Place("黑龙坝镇", "开鲁县", "黑龙坝镇", "", 43.4702, 121.1045));
        PLACES.add(new Place("大榆树镇", "开鲁县", "大榆树镇", "", 43.7826, 121.6012));
        PLACES.add(new Place("义和塔拉镇", "开鲁县", "义和塔拉镇", "", 43.4011, 121.5538));
        PLACES.add(new Place("小街基镇", "开鲁县", "小街基镇", "", 43.3324, 121.0215));
        PLACES.add(new Place("吉日嘎郎吐镇", "开鲁县", "吉日嘎郎吐镇", "", 43.8802, 121.3517));
        PLACES.add(new Place("通辽市人民政府", "科尔沁区", "", "", 43.6580, 122.2502));
    }

    private PlaceTable() {
    }

    /** The place the location client reports as the device's position. */
    public static Place home() {
        return PLACES.get(0);
    }

    /** Places within MAX_DISTANCE_METERS of the point, nearest first. */
    public static List<Place> near(final LatLng point) {
        List<Place> found = new ArrayList<Place>();
        if (point == null) {
            return found;
        }
        for (Place place : PLACES) {
            if (distance(point, place.location) <= MAX_DISTANCE_METERS) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return found;
    }

    /**
     * Places in the region (a province, city or district name; empty for all) whose name or
     * address holds the keyword.
     */
    public static List<Place> search(String region, String keyword) {
        List<Place> found = new ArrayList<Place>();
        for (Place place : PLACES) {
            boolean inRegion = region == null || region.length() == 0
                    || region.equals(place.province) || region.equals(place.city) || region.equals(place.district);
            boolean matches = keyword != null && keyword.length() > 0
                    && (place.name.contains(keyword) || place.address().contains(keyword));
            if (inRegion && matches) {
                found.add(place);
            }
        }
        return found;
    }

    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
