/*
 * Maps the geocoder answer to a nested read-only tree: result holds pois, and each poi has a name,
 * an addr and a point of two doubles. There are only getters, so field access fills every level
 * during parsing. Any level the answer lacks reads as null, so a chain such as
 * getResult().getPois() needs a null check at each step.
 */
package com.evsanor.singapore.bean;

import java.util.List;

/**
 * Answer of the Baidu geocoder web API (geocoder/v2 with pois=1): the places near a point.
 */
public class LocationPoiEntity {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private List<PoisEntity> pois;

        public List<PoisEntity> getPois() {
            return pois;
        }

        public static class PoisEntity {
            private String name;
            private String addr;
            private PointEntity point;

            public String getName() {
                return name;
            }

            public String getAddr() {
                return addr;
            }

            public PointEntity getPoint() {
                return point;
            }

            /**
             * x is the longitude, y the latitude.
             */
            public static class PointEntity {
                /**
                 * A point whose x or y is missing keeps 0.0, which is itself a valid coordinate.
                 */
                private double x;
                private double y;

                public double getX() {
                    return x;
                }

                public double getY() {
                    return y;
                }
            }
        }
    }
}
