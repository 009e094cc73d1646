/*
 * Defines eleven message classes, each with a builder and an empty marker interface, that nest
 * into a tree. A SpatialList holds Regions; each Region holds a Province, a City, an Area and
 * lists of Road, CommonProto.Poi and Cross records, while CommonSpatialXml pairs a
 * CommonProto.Common with one string. SpatialProto's static block fills the shared descriptor and
 * field-table statics that every getDescriptor(), h_() and builder d() returns, so it must run
 * before those yield values. Builders take values from setters or a tag-reading mergeFrom loop,
 * then copy them into a new message in buildPartial(), which records present fields in bitField0.
 */
package com.sydedex.mapapi.core;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Nothing in this code creates a SpatialProto instance. The class is the shared home for the
 * eleven descriptor and field-table pairs, the root descriptor, and the nested message types that
 * read those statics.
 */
public final class SpatialProto
{

    // Builds the file descriptor and assigns the message descriptors and accessor tables.
    static
    {
        // These strings and the single dependency array below are the inputs of the construction
        // call at the end of this block. The assigner declared next receives the result.
        String[] descriptorData = {"",
            ""};
        // Callback that receives the root descriptor. It stores the root first, then takes eleven
        // message descriptors from getFileDescriptor().d() by position 0 to 10 and pairs each with
        // a field table. The position alone ties a class to its descriptor, so changing an index
        // here would hand a class another message's descriptor and field table.
        com.google.a.g.f.a_2 assigner = new com.google.a.g.f.a_2() {

            @Override
            public com.google.a.i a(com.google.a.g.f root)
            {
                // This must come before every line below, because each of them reaches the root
                // through getFileDescriptor(), which only returns this static and would yield null
                // before this assignment.
                SpatialProto.fileDescriptor = root;
                // Position 0 is the CommonSpatialXml descriptor; it is cast to com.google.a.g.a_2
                // to match the type that getDescriptor() returns.
                SpatialProto.commonDescriptor = (com.google.a.g.a_2)SpatialProto.getFileDescriptor().d().get(0);
                // Each field table is built from a descriptor, one string per field, the message
                // class and its builder class. CommonSpatialXml writes two fields, numbers 1 and
                // 2, and gets two strings.
                SpatialProto.commonFieldTable = new com.google.a.l.f(SpatialProto.commonDescriptor, new String[] {
                    "Common", "SpatialXml"
                }, com.sydedex.mapapi.core.SpatialProto.CommonSpatialXml.class, com.sydedex.mapapi.core.SpatialProto.CommonSpatialXml.CommonSpatialXmlBuilder.class);
                // Position 1 belongs to SpatialList, whose one string matches its single repeated
                // field, the regions written as field 1.
                SpatialProto.spatialDescriptor = (com.google.a.g.a_2)SpatialProto.getFileDescriptor().d().get(1);
                SpatialProto.spatialFieldTable = new com.google.a.l.f(SpatialProto.spatialDescriptor, new String[] {
                    "Spatial"
                }, com.sydedex.mapapi.core.SpatialProto.SpatialList.class, com.sydedex.mapapi.core.SpatialProto.SpatialList.SpatialListBuilder.class);
                SpatialProto.regionDescriptor = (com.google.a.g.a_2)SpatialProto.getFileDescriptor().d().get(2);
                // Region gets six strings, one for each nested field it writes as numbers 1 to 6:
                // province, city, district, roads, pois and crosses.
                SpatialProto.regionFieldTable = new com.google.a.l.f(SpatialProto.regionDescriptor, new String[] {
                    "Province", "City", "District", "Roads", "Pois", "Crosses"
                }, com.sydedex.mapapi.core.SpatialProto.Region.class, com.sydedex.mapapi.core.SpatialProto.Region.RegionBuilder.class);
                SpatialProto.provinceDescriptor = (com.google.a.g.a_2)SpatialProto.getFileDescriptor().d().get(3);
                // Province writes two string fields, name as 1 and code as 2, and gets two
                // strings.
                SpatialProto.provinceFieldTable = new com.google.a.l.f(SpatialProto.provinceDescriptor, new String[] {
                    "Name", "Code"
                }, com.sydedex.mapapi.core.SpatialProto.Province.class, com.sydedex.mapapi.core.SpatialProto.Province.ProvinceBuilder.class);
                SpatialProto.cityDescriptor = (com.google.a.g.a_2)SpatialProto.getFileDescriptor().d().get(4);
                // City writes three string fields numbered 1 to 3, matching the three strings.
                SpatialProto.cityFieldTable = new com.google.a.l.f(SpatialProto.cityDescriptor, new String[] {
                    "Name", "Code", ""
                }, com.sydedex.mapapi.core.SpatialProto.City.class, com.sydedex.mapapi.core.SpatialProto.City.CityBuilder.class);
                SpatialProto.areaDescriptor = (com.google.a.g.a_2)SpatialProto.getFileDescriptor().d().get(5);
                // Area writes five string fields numbered 1 to 5, matching the five strings.
                SpatialProto.areaFieldTable = new com.google.a.l.f(SpatialProto.areaDescriptor, new String[] {
                    "Name", "Code", "", "", "Bounds"
                }, com.sydedex.mapapi.core.SpatialProto.Area.class, com.sydedex.mapapi.core.SpatialProto.Area.AreaBuilder.class);
                SpatialProto.roadListDescriptor = (com.google.a.g.a_2)SpatialProto.getFileDescriptor().d().get(6);
                // RoadList has one repeated field of Road, written as number 1.
                SpatialProto.roadListFieldTable = new com.google.a.l.f(SpatialProto.roadListDescriptor, new String[] {
                    "Road"
                }, com.sydedex.mapapi.core.SpatialProto.RoadList.class, com.sydedex.mapapi.core.SpatialProto.RoadList.RoadListBuilder.class);
                SpatialProto.roadDescriptor = (com.google.a.g.a_2)SpatialProto.getFileDescriptor().d().get(7);
                // Road writes seven string fields numbered 1 to 7, and the array has seven
                // entries.
                SpatialProto.roadFieldTable = new com.google.a.l.f(SpatialProto.roadDescriptor, new String[] {
                    "", "Name", "Ename", "Width", "Level", "Distance", "Direction"
                }, com.sydedex.mapapi.core.SpatialProto.Road.class, com.sydedex.mapapi.core.SpatialProto.Road.RoadBuilder.class);
                SpatialProto.poiListDescriptor = (com.google.a.g.a_2)SpatialProto.getFileDescriptor().d().get(8);
                // PoiList has one repeated field of CommonProto.Poi, written as number 1.
                SpatialProto.poiListFieldTable = new com.google.a.l.f(SpatialProto.poiListDescriptor, new String[] {
                    ""
                }, com.sydedex.mapapi.core.SpatialProto.PoiList.class, com.sydedex.mapapi.core.SpatialProto.PoiList.PoiListBuilder.class);
                SpatialProto.crossListDescriptor = (com.google.a.g.a_2)SpatialProto.getFileDescriptor().d().get(9);
                // CrossList has one repeated field of Cross, written as number 1.
                SpatialProto.crossListFieldTable = new com.google.a.l.f(SpatialProto.crossListDescriptor, new String[] {
                    "Cross"
                }, com.sydedex.mapapi.core.SpatialProto.CrossList.class, com.sydedex.mapapi.core.SpatialProto.CrossList.CrossListBuilder.class);
                SpatialProto.crossDescriptor = (com.google.a.g.a_2)SpatialProto.getFileDescriptor().d().get(10);
                // Cross writes three string fields numbered 1 to 3, matching the three entries.
                SpatialProto.crossFieldTable = new com.google.a.l.f(SpatialProto.crossDescriptor, new String[] {
                    "", "", ""
                }, com.sydedex.mapapi.core.SpatialProto.Cross.class, com.sydedex.mapapi.core.SpatialProto.Cross.CrossBuilder.class);
                // The callback hands nothing back; all of its results travel through the static
                // fields assigned above.
                return null;
            }

        };
        // Runs the construction with CommonProto's root descriptor as the only dependency. That
        // dependency matters because CommonSpatialXml embeds CommonProto.Common and PoiList holds
        // CommonProto.Poi messages. The assigner above receives the built root.
        com.google.a.g.f.a(descriptorData, new com.google.a.g.f[] {
            com.sydedex.mapapi.core.CommonProto.getFileDescriptor()
        }, assigner);
    }

    /**
     * Every table and descriptor below stays null until the assigner runs. Each message's h_() and
     * each builder's d() return the matching table, and each static getDescriptor() returns the
     * matching descriptor.
     */
    private static com.google.a.l.f areaFieldTable;
    private static com.google.a.g.a_2 areaDescriptor;
    private static com.google.a.l.f cityFieldTable;
    private static com.google.a.g.a_2 cityDescriptor;
    private static com.google.a.l.f commonFieldTable;
    private static com.google.a.g.a_2 commonDescriptor;
    private static com.google.a.l.f crossFieldTable;
    private static com.google.a.g.a_2 crossDescriptor;
    private static com.google.a.l.f crossListFieldTable;
    private static com.google.a.g.a_2 crossListDescriptor;
    /**
     * Root descriptor stored by the assigner and exposed through getFileDescriptor(); the eleven
     * message descriptors are all read from its d() list.
     */
    private static com.google.a.g.f fileDescriptor;
    private static com.google.a.l.f poiListFieldTable;
    private static com.google.a.g.a_2 poiListDescriptor;
    private static com.google.a.l.f provinceFieldTable;
    private static com.google.a.g.a_2 provinceDescriptor;
    private static com.google.a.l.f regionFieldTable;
    private static com.google.a.g.a_2 regionDescriptor;
    private static com.google.a.l.f roadFieldTable;
    private static com.google.a.g.a_2 roadDescriptor;
    private static com.google.a.l.f roadListFieldTable;
    private static com.google.a.g.a_2 roadListDescriptor;
    private static com.google.a.l.f spatialFieldTable;
    private static com.google.a.g.a_2 spatialDescriptor;

    /**
     * Returns whatever root the assigner stored, or null if the assigner has not run. Other
     * modules' descriptors are built with a call like the one at the end of the static block,
     * which lists their dependency roots.
     */
    public static com.google.a.g.f getFileDescriptor()
    {
        return fileDescriptor;
    }

    /**
     * Record of five optional string fields numbered 1 to 5: name, code, extraA, extraB and
     * bounds. None is required, so any instance passes a(). Region embeds one as its district
     * field, and only AreaBuilder creates instances besides the shared default.
     */
    public static final class Area extends com.google.a.l
        implements AreaOrBuilder
    {
        private static final long serialVersionUID = 0L;
        /**
         * Shared empty instance made with the no-init constructor; its string fields stay null
         * until the static block below calls initFields().
         */
        private static final Area defaultInstance = new Area(true);
        /**
         * Presence bits: 1 name, 2 code, 4 extraA, 8 extraB, 0x10 bounds. A field is reported by
         * hasX() and written by a(output) only when its bit is set, whatever value the field
         * holds.
         */
        private int bitField0;
        /**
         * Each string field holds either a String or a com.google.a.c_2 value. The getters below
         * convert between the two forms and store the converted form back into the field.
         */
        private Object name;
        private Object code;
        private Object extraA;
        private Object extraB;
        private Object bounds;
        /**
         * -1 means not yet checked and 1 means passed; a() fills it on the first call and answers
         * from it afterwards.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 means not yet computed; b() stores the sum here so repeated size queries and the b()
         * call inside a(output) skip the work.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Runs after the field initializer above has built defaultInstance, so the shared default
         * ends up with non-null empty strings instead of nulls.
         */
        static
        {
            defaultInstance.initFields();
        }

        /**
         * These four overrides redirect the library's abstract entry points to the typed methods
         * below, so callers going through the base type still get an AreaBuilder or the Area
         * default.
         */
        @Override
        protected com.google.a.r.a_2 b(com.google.a.l.b_2 parent)
        {
            return newBuilderForType(parent);
        }

        @Override
        public com.google.a.r.a_2 t()
        {
            return newBuilderForType();
        }

        @Override
        public com.google.a.s.a_2 u()
        {
            return toBuilder();
        }

        @Override
        public com.google.a.r v()
        {
            return getDefaultInstanceForType();
        }

        /**
         * Called only from buildPartial(), which then copies the builder's field values and
         * presence bits into the new object directly.
         */
        private Area(AreaBuilder builder)
        {
            super(builder);
        }

        /**
         * Leaves every field null. Only the defaultInstance initializer uses it, and initFields()
         * then fills the strings.
         */
        private Area(boolean noInit)
        {
        }

        public static Area getDefaultInstance()
        {
            return defaultInstance;
        }

        public Area getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Reads the static set in SpatialProto's assigner, so it yields null until that callback
         * has run.
         */
        public static final com.google.a.g.a_2 getDescriptor()
        {
            return SpatialProto.areaDescriptor;
        }

        @Override
        protected com.google.a.l.f h_()
        {
            return SpatialProto.areaFieldTable;
        }

        /**
         * True only when bit 1 is set by setName, a merge or a parsed tag 10. The default instance
         * has the bit cleared even though its name field holds an empty String.
         */
        public boolean hasName()
        {
            return (bitField0 & 1) == 1;
        }

        /**
         * When name holds a com.google.a.c_2, its c() result is returned. The String replaces that
         * value only when com.google.a.n.a accepts it; otherwise the field keeps the
         * com.google.a.c_2 value and each later call converts again.
         */
        public String getName()
        {
            Object ref = name;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    name = value;
                }
            }
            return value;
        }

        /**
         * Reverse of getName(): a String is passed to com.google.a.c_2.a and the result is stored
         * in name. The field therefore flips form each time the other accessor runs. It is private
         * because only a(output) and b() use it.
         */
        private com.google.a.c_2 getNameBytes()
        {
            Object ref = name;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                name = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 2 marks code, which a(output) writes as field 2.
         */
        public boolean hasCode()
        {
            return (bitField0 & 2) == 2;
        }

        /**
         * Same conversion and storing rule as getName(), applied to the code field.
         */
        public String getCode()
        {
            Object ref = code;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    code = value;
                }
            }
            return value;
        }

        /**
         * Supplies code as a com.google.a.c_2 value for a(output) and b(), storing that form back
         * into the field.
         */
        private com.google.a.c_2 getCodeBytes()
        {
            Object ref = code;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                code = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 4 marks extraA, which a(output) writes as field 3.
         */
        public boolean hasExtraA()
        {
            return (bitField0 & 4) == 4;
        }

        /**
         * Same conversion rule as getName(); the String is stored back only when com.google.a.n.a
         * accepts the bytes.
         */
        public String getExtraA()
        {
            Object ref = extraA;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    extraA = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of extraA, used only by the serialization and size methods.
         */
        private com.google.a.c_2 getExtraABytes()
        {
            Object ref = extraA;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                extraA = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 8 marks extraB, which a(output) writes as field 4.
         */
        public boolean hasExtraB()
        {
            return (bitField0 & 8) == 8;
        }

        /**
         * Same conversion rule as getName(), applied to extraB.
         */
        public String getExtraB()
        {
            Object ref = extraB;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    extraB = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of extraB; after this runs, the next getExtraB() converts again.
         */
        private com.google.a.c_2 getExtraBBytes()
        {
            Object ref = extraB;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                extraB = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 0x10 marks bounds, field 5. The right-hand 16 is the decimal form of the same mask,
         * so the test is true only when that one bit is set.
         */
        public boolean hasBounds()
        {
            return (bitField0 & 0x10) == 16;
        }

        /**
         * Same conversion rule as getName(), applied to bounds.
         */
        public String getBounds()
        {
            Object ref = bounds;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    bounds = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of bounds, read by a(output) and b() when bit 0x10 is set.
         */
        private com.google.a.c_2 getBoundsBytes()
        {
            Object ref = bounds;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                bounds = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Gives the default instance String values so getters never meet a null. No presence bit
         * is touched, so hasX() stays false for all five fields.
         */
        private void initFields()
        {
            name = "";
            code = "";
            extraA = "";
            extraB = "";
            bounds = "";
        }

        /**
         * Area has no required field, so the first call stores 1 and returns true. Later calls
         * read the stored byte, and a stored 1 also yields true.
         */
        @Override
        public final boolean a()
        {
            boolean flag = true;
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                if (isInitialized != 1)
                {
                    flag = false;
                }
            } else
            {
                memoizedIsInitialized = 1;
            }
            return flag;
        }

        /**
         * Writes fields in ascending number order, each only when its presence bit is set, then
         * calls k_().a(output). The b() call comes first so the memoized size is in place, and its
         * getXBytes calls leave each present string in com.google.a.c_2 form for the writes below.
         */
        @Override
        public void a(com.google.a.e output)
            throws IOException
        {
            b();
            if ((bitField0 & 1) == 1)
                output.a(1, getNameBytes());
            if ((bitField0 & 2) == 2)
                output.a(2, getCodeBytes());
            if ((bitField0 & 4) == 4)
                output.a(3, getExtraABytes());
            if ((bitField0 & 8) == 8)
                output.a(4, getExtraBBytes());
            if ((bitField0 & 0x10) == 16)
                output.a(5, getBoundsBytes());
            k_().a(output);
        }

        /**
         * Computes the size once and memoizes it. Example: with bitField0 = 0b00011 only the
         * entries for name (field 1) and code (field 2) are summed, then k_().b() is added. No
         * later call recomputes, which is only correct because nothing in this class changes a
         * built Area's fields.
         */
        @Override
        public int b()
        {
            int size = memoizedSerializedSize;
            if (size == -1)
            {
                int dataSize = 0;
                if ((bitField0 & 1) == 1)
                    dataSize = 0 + com.google.a.e.c(1, getNameBytes());
                if ((bitField0 & 2) == 2)
                    dataSize += com.google.a.e.c(2, getCodeBytes());
                if ((bitField0 & 4) == 4)
                    dataSize += com.google.a.e.c(3, getExtraABytes());
                if ((bitField0 & 8) == 8)
                    dataSize += com.google.a.e.c(4, getExtraBBytes());
                // Adds the bounds entry when bit 0x10 is set and always adds k_().b(), then stores
                // the result before returning it.
                size = ((bitField0 & 0x10) == 16 ? dataSize + com.google.a.e.c(5, getBoundsBytes()) : dataSize) + k_().b();
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Java serialization calls writeReplace on Serializable objects; this override only
         * forwards to the superclass version.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        /**
         * Each call returns a fresh builder with no bits set and empty strings in every field.
         */
        public static AreaBuilder newBuilder()
        {
            return AreaBuilder.create();
        }

        public AreaBuilder newBuilderForType()
        {
            return newBuilder();
        }

        /**
         * Copies a prototype by merging it into a fresh builder, so only the prototype's present
         * fields end up set.
         */
        public static AreaBuilder newBuilder(Area prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Builder seeded from this message. Setters on it assign the builder's own fields, so they
         * never change this instance.
         */
        public AreaBuilder toBuilder()
        {
            return newBuilder(this);
        }

        /**
         * Variant that takes a parent, which the builder hands to its superclass constructor.
         */
        protected AreaBuilder newBuilderForType(com.google.a.l.b_2 parent)
        {
            return new AreaBuilder(parent);
        }

        /**
         * Mutable counterpart of Area. Fields start as empty strings with no bits set; setters and
         * parsing set bits; buildPartial() copies both values and bits into a new Area.
         */
        public static final class AreaBuilder extends com.google.a.l.a_2
            implements AreaOrBuilder
        {
            /**
             * Same bit layout as Area.bitField0: 1 name, 2 code, 4 extraA, 8 extraB, 0x10 bounds.
             */
            private int bitField0;
            private Object name = "";
            private Object code = "";
            private Object extraA = "";
            private Object extraB = "";
            private Object bounds = "";

            /**
             * The overrides from here to v() route the library's abstract builder entry points to
             * the typed mergeFrom, cloneBuilder, build and buildPartial methods below.
             */
            @Override
            public com.google.a.a_2.a_3 a(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.a_2.a_3 a(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.a_2.a_3 b()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.b_2.a_2 b(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.b_2.a_2 c()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r.a_2 c(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.s.a_2 c(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone()
                throws CloneNotSupportedException
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.l.a_2 p()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r q()
            {
                return buildPartial();
            }

            /**
             * r() and s() go through build() and so throw when a() fails, while q() uses
             * buildPartial() and never checks.
             */
            @Override
            public com.google.a.r r()
            {
                return build();
            }

            @Override
            public com.google.a.s s()
            {
                return build();
            }

            @Override
            public com.google.a.r v()
            {
                return getDefaultInstanceForType();
            }

            /**
             * Returns the same field table as Area.h_(), so message and builder share one table.
             */
            @Override
            protected com.google.a.l.f d()
            {
                return SpatialProto.areaFieldTable;
            }

            /**
             * Reached only through create(); the parent-taking variant below serves
             * newBuilderForType(parent).
             */
            private AreaBuilder()
            {
                maybeForceBuilderInitialization();
            }

            private AreaBuilder(com.google.a.l.b_2 parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if (Area.a)
                {
                }
            }

            /**
             * The single factory for the no-parent constructor; newBuilder() goes through it.
             */
            private static AreaBuilder create()
            {
                return new AreaBuilder();
            }

            /**
             * Snapshots this builder with buildPartial() and merges the snapshot into a new
             * builder. Fields whose bits are clear are not carried over, so the clone holds
             * defaults for them.
             */
            public AreaBuilder cloneBuilder()
            {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.a.g.a_2 i_()
            {
                return Area.getDescriptor();
            }

            public Area getDefaultInstanceForType()
            {
                return Area.getDefaultInstance();
            }

            /**
             * Builds, then checks a() on the result and throws whatever b(result) returns when the
             * check fails. For Area the check always passes.
             */
            public Area build()
            {
                Area result = buildPartial();
                if (!result.a())
                {
                    throw b(result);
                }
                return result;
            }

            /**
             * Copies every field value but only the bits that are set. Trace with bitField0 =
             * 0b10101: bit 1 is set so toBitField0 stays 1, bits 2 and 8 are clear, bit 4 adds 4
             * and bit 0x10 adds 16, giving 21, the same mask. Values of clear fields are copied
             * too but stay hidden behind their cleared bits.
             */
            public Area buildPartial()
            {
                int toBitField0 = 1;
                Area result = new Area(this);
                int fromBitField0 = bitField0;
                if ((fromBitField0 & 1) != 1)
                    toBitField0 = 0;
                result.name = name;
                if ((fromBitField0 & 2) == 2)
                    toBitField0 |= 2;
                result.code = code;
                if ((fromBitField0 & 4) == 4)
                    toBitField0 |= 4;
                result.extraA = extraA;
                if ((fromBitField0 & 8) == 8)
                    toBitField0 |= 8;
                result.extraB = extraB;
                int finalBitField0 = (fromBitField0 & 0x10) == 16 ? toBitField0 | 0x10 : toBitField0;
                result.bounds = bounds;
                result.bitField0 = finalBitField0;
                y();
                return result;
            }

            /**
             * Dispatches on the runtime type: an Area is merged field by field, anything else goes
             * to the superclass merge.
             */
            public AreaBuilder mergeFrom(com.google.a.r other)
            {
                AreaBuilder result = this;
                if (other instanceof Area)
                {
                    result = mergeFrom((Area)other);
                } else
                {
                    super.a(other);
                }
                return result;
            }

            /**
             * Skips the shared default instance, whose bits are all clear. Otherwise each present
             * field overwrites this builder's value through its setter, so merging A then B keeps
             * B's value wherever both have a field, and other.k_() is passed to c().
             */
            public AreaBuilder mergeFrom(Area other)
            {
                if (other != Area.getDefaultInstance())
                {
                    if (other.hasName())
                        setName(other.getName());
                    if (other.hasCode())
                        setCode(other.getCode());
                    if (other.hasExtraA())
                        setExtraA(other.getExtraA());
                    if (other.hasExtraB())
                        setExtraB(other.getExtraB());
                    if (other.hasBounds())
                        setBounds(other.getBounds());
                    c(other.k_());
                }
                return this;
            }

            /**
             * No field is required, so the builder always reports itself complete.
             */
            @Override
            public final boolean a()
            {
                return true;
            }

            /**
             * Reads tag after tag until input.a() returns 0 or an unrecognized tag is refused by
             * the inherited a(...) call. Both exits pass unknownFields.b() to b(...) and call C()
             * before returning this. A field that appears twice keeps the later value, since each
             * case overwrites.
             */
            public AreaBuilder mergeFrom(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                com.google.a.aa.a_2 unknownFields = com.google.a.aa.a(k_());
                while (true)
                {
                    int tag = input.a();
                    switch (tag)
                    {
                    // Tag 0 ends the loop: the break leaves the switch and reaches the return
                    // below.
                    case 0:
                    {
                        b(unknownFields.b());
                        C();
                        break;
                    }
                    // Tag 10 is 1 * 8 + 2, field 1 with a length-delimited value. The value
                    // returned by input.l() is stored as is, and getName() converts it when it is
                    // not a String.
                    case 10:
                        bitField0 |= 1;
                        name = input.l();
                        continue;
                    // Tag 18 = 2 * 8 + 2, field 2 (code).
                    case 18:
                        bitField0 |= 2;
                        code = input.l();
                        continue;
                    // Tag 26 = 3 * 8 + 2, field 3 (extraA).
                    case 26:
                        bitField0 |= 4;
                        extraA = input.l();
                        continue;
                    // Tag 34 = 4 * 8 + 2, field 4 (extraB).
                    case 34:
                        bitField0 |= 8;
                        extraB = input.l();
                        continue;
                    // Tag 42 = 5 * 8 + 2, field 5 (bounds); sets bit 0x10.
                    case 42:
                        bitField0 |= 0x10;
                        bounds = input.l();
                        continue;
                    // Any other tag is offered to the inherited a(input, unknownFields,
                    // extensionRegistry, tag). While it returns true the loop continues; on false
                    // the collected unknown fields are stored and the method returns.
                    default:
                        if (!a(input, unknownFields, extensionRegistry, tag))
                        {
                            b(unknownFields.b());
                            C();
                            break;
                        }
                        continue;
                    }
                    return this;
                }
            }

            /**
             * Rejects null first, so the field never holds null. Then it sets bit 1, stores the
             * value and calls C().
             */
            public AreaBuilder setName(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                name = value;
                C();
                return this;
            }

            /**
             * Same pattern as setName(), for code and bit 2.
             */
            public AreaBuilder setCode(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                code = value;
                C();
                return this;
            }

            /**
             * Same pattern, for extraA and bit 4.
             */
            public AreaBuilder setExtraA(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                extraA = value;
                C();
                return this;
            }

            /**
             * Same pattern, for extraB and bit 8.
             */
            public AreaBuilder setExtraB(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 8;
                extraB = value;
                C();
                return this;
            }

            /**
             * Same pattern, for bounds and bit 0x10.
             */
            public AreaBuilder setBounds(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 0x10;
                bounds = value;
                C();
                return this;
            }
        }
    }

    /**
     * Marker type implemented by both Area and AreaBuilder; it declares nothing beyond what
     * com.google.a.u declares.
     */
    public static interface AreaOrBuilder
        extends com.google.a.u
    {
    }

    /**
     * Record of three optional string fields: name (1), code (2) and extra (3). No field is
     * required, so a() always passes. Region embeds one as field 2, and that presence is required
     * there.
     */
    public static final class City extends com.google.a.l
        implements CityOrBuilder
    {
        private static final long serialVersionUID = 0L;
        private static final City defaultInstance = new City(true);
        /**
         * Presence bits: 1 name, 2 code, 4 extra.
         */
        private int bitField0;
        private Object name;
        private Object code;
        /**
         * Holds a String or a com.google.a.c_2 value, like name and code; the accessors convert
         * between the forms on demand.
         */
        private Object extra;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Gives the shared default instance empty strings once it exists.
         */
        static
        {
            defaultInstance.initFields();
        }

        @Override
        protected com.google.a.r.a_2 b(com.google.a.l.b_2 parent)
        {
            return newBuilderForType(parent);
        }

        @Override
        public com.google.a.r.a_2 t()
        {
            return newBuilderForType();
        }

        @Override
        public com.google.a.s.a_2 u()
        {
            return toBuilder();
        }

        @Override
        public com.google.a.r v()
        {
            return getDefaultInstanceForType();
        }

        /**
         * Used only by buildPartial(), which assigns the fields afterwards.
         */
        private City(CityBuilder builder)
        {
            super(builder);
        }

        /**
         * Leaves fields null for the default instance until initFields() runs.
         */
        private City(boolean noInit)
        {
        }

        public static City getDefaultInstance()
        {
            return defaultInstance;
        }

        public City getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Null until SpatialProto's assigner has stored position 4 of the root's d() list.
         */
        public static final com.google.a.g.a_2 getDescriptor()
        {
            return SpatialProto.cityDescriptor;
        }

        @Override
        protected com.google.a.l.f h_()
        {
            return SpatialProto.cityFieldTable;
        }

        /**
         * True only when bit 1 is set; an empty name can still be present if it was set
         * explicitly.
         */
        public boolean hasName()
        {
            return (bitField0 & 1) == 1;
        }

        /**
         * Converts a com.google.a.c_2 value to a String and stores the String only when
         * com.google.a.n.a accepts the bytes.
         */
        public String getName()
        {
            Object ref = name;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    name = value;
                }
            }
            return value;
        }

        /**
         * Converts a String with com.google.a.c_2.a and stores the converted value, for use by
         * a(output) and b().
         */
        private com.google.a.c_2 getNameBytes()
        {
            Object ref = name;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                name = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 2 marks code, written as field 2.
         */
        public boolean hasCode()
        {
            return (bitField0 & 2) == 2;
        }

        /**
         * Same lazy conversion as getName(), for code.
         */
        public String getCode()
        {
            Object ref = code;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    code = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of code for serialization and sizing.
         */
        private com.google.a.c_2 getCodeBytes()
        {
            Object ref = code;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                code = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 4 marks extra, written as field 3.
         */
        public boolean hasExtra()
        {
            return (bitField0 & 4) == 4;
        }

        /**
         * Same lazy conversion, for extra.
         */
        public String getExtra()
        {
            Object ref = extra;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    extra = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of extra; used only when bit 4 is set.
         */
        private com.google.a.c_2 getExtraBytes()
        {
            Object ref = extra;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                extra = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Fills all three strings of the default instance; bits stay clear.
         */
        private void initFields()
        {
            name = "";
            code = "";
            extra = "";
        }

        /**
         * No required fields: the first call stores 1 and returns true, and later calls answer
         * from the stored byte.
         */
        @Override
        public final boolean a()
        {
            boolean flag = true;
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                if (isInitialized != 1)
                {
                    flag = false;
                }
            } else
            {
                memoizedIsInitialized = 1;
            }
            return flag;
        }

        /**
         * Writes present fields as 1, 2, 3 in that order, then calls k_().a(output). The b() call
         * first ensures the size is memoized and the strings are in byte form.
         */
        @Override
        public void a(com.google.a.e output)
            throws IOException
        {
            b();
            if ((bitField0 & 1) == 1)
                output.a(1, getNameBytes());
            if ((bitField0 & 2) == 2)
                output.a(2, getCodeBytes());
            if ((bitField0 & 4) == 4)
                output.a(3, getExtraBytes());
            k_().a(output);
        }

        /**
         * Memoized size. Example: with all three bits set (bitField0 = 7) the sum covers fields 1,
         * 2 and 3; with only bit 4 set it covers field 3 alone. k_().b() is added in every case.
         */
        @Override
        public int b()
        {
            int size = memoizedSerializedSize;
            if (size == -1)
            {
                int dataSize = 0;
                if ((bitField0 & 1) == 1)
                    dataSize = 0 + com.google.a.e.c(1, getNameBytes());
                if ((bitField0 & 2) == 2)
                    dataSize += com.google.a.e.c(2, getCodeBytes());
                // Adds the extra entry when bit 4 is set, together with k_().b().
                size = ((bitField0 & 4) == 4 ? dataSize + com.google.a.e.c(3, getExtraBytes()) : dataSize) + k_().b();
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Only forwards Java serialization's writeReplace hook to the superclass.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static CityBuilder newBuilder()
        {
            return CityBuilder.create();
        }

        public CityBuilder newBuilderForType()
        {
            return newBuilder();
        }

        /**
         * Merges the prototype into a fresh builder; only its present fields are copied.
         */
        public static CityBuilder newBuilder(City prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public CityBuilder toBuilder()
        {
            return newBuilder(this);
        }

        protected CityBuilder newBuilderForType(com.google.a.l.b_2 parent)
        {
            return new CityBuilder(parent);
        }

        /**
         * Mutable counterpart of City, starting with empty strings and no bits set.
         */
        public static final class CityBuilder extends com.google.a.l.a_2
            implements CityOrBuilder
        {
            private int bitField0;
            private Object name = "";
            private Object code = "";
            private Object extra = "";

            /**
             * Bridge overrides routing the library's builder entry points to the typed methods
             * below; r() and s() build with the check, q() without it.
             */
            @Override
            public com.google.a.a_2.a_3 a(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.a_2.a_3 a(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.a_2.a_3 b()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.b_2.a_2 b(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.b_2.a_2 c()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r.a_2 c(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.s.a_2 c(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone()
                throws CloneNotSupportedException
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.l.a_2 p()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r q()
            {
                return buildPartial();
            }

            @Override
            public com.google.a.r r()
            {
                return build();
            }

            @Override
            public com.google.a.s s()
            {
                return build();
            }

            @Override
            public com.google.a.r v()
            {
                return getDefaultInstanceForType();
            }

            /**
             * Same field table as City.h_().
             */
            @Override
            protected com.google.a.l.f d()
            {
                return SpatialProto.cityFieldTable;
            }

            private CityBuilder()
            {
                maybeForceBuilderInitialization();
            }

            private CityBuilder(com.google.a.l.b_2 parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if (City.a)
                {
                }
            }

            private static CityBuilder create()
            {
                return new CityBuilder();
            }

            /**
             * Snapshot-and-merge copy; fields with clear bits keep defaults in the clone.
             */
            public CityBuilder cloneBuilder()
            {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.a.g.a_2 i_()
            {
                return City.getDescriptor();
            }

            public City getDefaultInstanceForType()
            {
                return City.getDefaultInstance();
            }

            /**
             * Throws the result of b(result) when a() fails, which never happens for City.
             */
            public City build()
            {
                City result = buildPartial();
                if (!result.a())
                {
                    throw b(result);
                }
                return result;
            }

            /**
             * Trace with bitField0 = 6: bit 1 is clear so toBitField0 drops to 0, bit 2 adds 2 and
             * bit 4 adds 4, giving 6. The mask is reproduced exactly, and all three values are
             * copied regardless.
             */
            public City buildPartial()
            {
                int toBitField0 = 1;
                City result = new City(this);
                int fromBitField0 = bitField0;
                if ((fromBitField0 & 1) != 1)
                    toBitField0 = 0;
                result.name = name;
                if ((fromBitField0 & 2) == 2)
                    toBitField0 |= 2;
                result.code = code;
                int finalBitField0 = (fromBitField0 & 4) == 4 ? toBitField0 | 4 : toBitField0;
                result.extra = extra;
                result.bitField0 = finalBitField0;
                y();
                return result;
            }

            /**
             * City input merges field by field; any other message type goes to the superclass
             * merge.
             */
            public CityBuilder mergeFrom(com.google.a.r other)
            {
                CityBuilder result = this;
                if (other instanceof City)
                {
                    result = mergeFrom((City)other);
                } else
                {
                    super.a(other);
                }
                return result;
            }

            /**
             * Ignores the default instance. Otherwise each present field replaces this builder's
             * value, so the argument wins where both have a field, and other.k_() is passed to
             * c().
             */
            public CityBuilder mergeFrom(City other)
            {
                if (other != City.getDefaultInstance())
                {
                    if (other.hasName())
                        setName(other.getName());
                    if (other.hasCode())
                        setCode(other.getCode());
                    if (other.hasExtra())
                        setExtra(other.getExtra());
                    c(other.k_());
                }
                return this;
            }

            /**
             * City has no required fields, so the builder is always complete.
             */
            @Override
            public final boolean a()
            {
                return true;
            }

            /**
             * Tags 10, 18 and 26 carry fields 1, 2 and 3 (n * 8 + 2). Each sets its bit and
             * overwrites, so a repeated tag keeps the last value. Tag 0, or a tag the inherited
             * a(...) refuses, stores the unknown fields and returns.
             */
            public CityBuilder mergeFrom(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                com.google.a.aa.a_2 unknownFields = com.google.a.aa.a(k_());
                while (true)
                {
                    int tag = input.a();
                    switch (tag)
                    {
                    case 0:
                    {
                        b(unknownFields.b());
                        C();
                        break;
                    }
                    case 10:
                        bitField0 |= 1;
                        name = input.l();
                        continue;
                    case 18:
                        bitField0 |= 2;
                        code = input.l();
                        continue;
                    case 26:
                        bitField0 |= 4;
                        extra = input.l();
                        continue;
                    default:
                        if (!a(input, unknownFields, extensionRegistry, tag))
                        {
                            b(unknownFields.b());
                            C();
                            break;
                        }
                        continue;
                    }
                    return this;
                }
            }

            /**
             * Null is rejected before any state changes; otherwise bit 1 is set, the value stored
             * and C() called.
             */
            public CityBuilder setName(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                name = value;
                C();
                return this;
            }

            /**
             * Same for code with bit 2.
             */
            public CityBuilder setCode(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                code = value;
                C();
                return this;
            }

            /**
             * Same for extra with bit 4.
             */
            public CityBuilder setExtra(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                extra = value;
                C();
                return this;
            }
        }
    }

    /**
     * Marker type shared by City and CityBuilder, with no members of its own.
     */
    public static interface CityOrBuilder
        extends com.google.a.u
    {
    }

    /**
     * Record of three string fields numbered 1 to 3, all required. a() and the builder's a() pass
     * only when all three bits are set, and CrossList, Region and SpatialList pass a failure
     * upward.
     */
    public static final class Cross extends com.google.a.l
        implements CrossOrBuilder
    {
        private static final long serialVersionUID = 0L;
        private static final Cross defaultInstance = new Cross(true);
        /**
         * Presence bits: 1 firstValue, 2 secondValue, 4 thirdValue. Each is required, so a built
         * Cross passes a() only when bitField0 == 7.
         */
        private int bitField0;
        /**
         * Holds a String or a com.google.a.c_2 value; the accessors below switch it between the
         * two.
         */
        private Object firstValue;
        private Object secondValue;
        private Object thirdValue;
        /**
         * -1 unchecked, 0 failed, 1 passed; unlike Area, this class can store 0.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Fills the default instance's strings after construction; its bits stay 0, so the default
         * itself fails a().
         */
        static
        {
            defaultInstance.initFields();
        }

        @Override
        protected com.google.a.r.a_2 b(com.google.a.l.b_2 parent)
        {
            return newBuilderForType(parent);
        }

        @Override
        public com.google.a.r.a_2 t()
        {
            return newBuilderForType();
        }

        @Override
        public com.google.a.s.a_2 u()
        {
            return toBuilder();
        }

        @Override
        public com.google.a.r v()
        {
            return getDefaultInstanceForType();
        }

        private Cross(CrossBuilder builder)
        {
            super(builder);
        }

        private Cross(boolean noInit)
        {
        }

        public static Cross getDefaultInstance()
        {
            return defaultInstance;
        }

        public Cross getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Reads the descriptor stored at position 10 by SpatialProto's assigner.
         */
        public static final com.google.a.g.a_2 getDescriptor()
        {
            return SpatialProto.crossDescriptor;
        }

        @Override
        protected com.google.a.l.f h_()
        {
            return SpatialProto.crossFieldTable;
        }

        /**
         * Bit 1; required, so a() fails when it is clear.
         */
        public boolean hasFirstValue()
        {
            return (bitField0 & 1) == 1;
        }

        /**
         * Returns the String form, converting a com.google.a.c_2 value and storing the String only
         * when com.google.a.n.a accepts it.
         */
        public String getFirstValue()
        {
            Object ref = firstValue;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    firstValue = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form for a(output) and b(), stored back into the field.
         */
        private com.google.a.c_2 getFirstValueBytes()
        {
            Object ref = firstValue;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                firstValue = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 2; required.
         */
        public boolean hasSecondValue()
        {
            return (bitField0 & 2) == 2;
        }

        /**
         * Same lazy conversion as getFirstValue().
         */
        public String getSecondValue()
        {
            Object ref = secondValue;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    secondValue = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of secondValue.
         */
        private com.google.a.c_2 getSecondValueBytes()
        {
            Object ref = secondValue;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                secondValue = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 4; required.
         */
        public boolean hasThirdValue()
        {
            return (bitField0 & 4) == 4;
        }

        /**
         * Same lazy conversion, for thirdValue.
         */
        public String getThirdValue()
        {
            Object ref = thirdValue;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    thirdValue = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of thirdValue.
         */
        private com.google.a.c_2 getThirdValueBytes()
        {
            Object ref = thirdValue;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                thirdValue = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Empty strings for the default instance; no bits set.
         */
        private void initFields()
        {
            firstValue = "";
            secondValue = "";
            thirdValue = "";
        }

        /**
         * Checks the bits in field order and stops at the first missing one, storing 0. Example:
         * bitField0 = 3 (thirdValue missing) stores 0 and returns false, and later calls return
         * false from the stored byte without checking again. All three present stores 1 and
         * returns true.
         */
        @Override
        public final boolean a()
        {
            boolean flag = true;
            boolean result = false;
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                // A stored 1 yields true and a stored 0 yields false.
                result = isInitialized != 1 ? false : flag;
            } else if (!hasFirstValue())
            {
                memoizedIsInitialized = 0;
            } else if (!hasSecondValue())
            {
                memoizedIsInitialized = 0;
            } else if (!hasThirdValue())
            {
                memoizedIsInitialized = 0;
            } else
            {
                memoizedIsInitialized = 1;
                result = true;
            }
            return result;
        }

        /**
         * Writes present fields 1 to 3 in order, then calls k_().a(output). It does not check a(),
         * so an incomplete Cross built with buildPartial() still serializes.
         */
        @Override
        public void a(com.google.a.e output)
            throws IOException
        {
            b();
            if ((bitField0 & 1) == 1)
                output.a(1, getFirstValueBytes());
            if ((bitField0 & 2) == 2)
                output.a(2, getSecondValueBytes());
            if ((bitField0 & 4) == 4)
                output.a(3, getThirdValueBytes());
            k_().a(output);
        }

        /**
         * Memoized sum of the present string entries plus k_().b(); for a complete Cross all three
         * fields contribute.
         */
        @Override
        public int b()
        {
            int size = memoizedSerializedSize;
            if (size == -1)
            {
                int dataSize = 0;
                if ((bitField0 & 1) == 1)
                    dataSize = 0 + com.google.a.e.c(1, getFirstValueBytes());
                if ((bitField0 & 2) == 2)
                    dataSize += com.google.a.e.c(2, getSecondValueBytes());
                // Adds the third field when bit 4 is set, plus k_().b(), and stores the result.
                size = ((bitField0 & 4) == 4 ? dataSize + com.google.a.e.c(3, getThirdValueBytes()) : dataSize) + k_().b();
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Forwards Java serialization's writeReplace hook to the superclass.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static CrossBuilder newBuilder()
        {
            return CrossBuilder.create();
        }

        public CrossBuilder newBuilderForType()
        {
            return newBuilder();
        }

        /**
         * Merges the prototype into a new builder; only present fields are set.
         */
        public static CrossBuilder newBuilder(Cross prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public CrossBuilder toBuilder()
        {
            return newBuilder(this);
        }

        protected CrossBuilder newBuilderForType(com.google.a.l.b_2 parent)
        {
            return new CrossBuilder(parent);
        }

        /**
         * Mutable counterpart of Cross. Unlike the Area and City builders, it exposes hasX() for
         * each field, because its own a() must check presence.
         */
        public static final class CrossBuilder extends com.google.a.l.a_2
            implements CrossOrBuilder
        {
            private int bitField0;
            private Object firstValue = "";
            private Object secondValue = "";
            private Object thirdValue = "";

            /**
             * Bridge overrides to the typed methods below; r() and s() use build(), so they throw
             * for a Cross missing any field.
             */
            @Override
            public com.google.a.a_2.a_3 a(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.a_2.a_3 a(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.a_2.a_3 b()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.b_2.a_2 b(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.b_2.a_2 c()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r.a_2 c(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.s.a_2 c(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone()
                throws CloneNotSupportedException
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.l.a_2 p()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r q()
            {
                return buildPartial();
            }

            @Override
            public com.google.a.r r()
            {
                return build();
            }

            @Override
            public com.google.a.s s()
            {
                return build();
            }

            @Override
            public com.google.a.r v()
            {
                return getDefaultInstanceForType();
            }

            /**
             * Same field table as Cross.h_().
             */
            @Override
            protected com.google.a.l.f d()
            {
                return SpatialProto.crossFieldTable;
            }

            private CrossBuilder()
            {
                maybeForceBuilderInitialization();
            }

            private CrossBuilder(com.google.a.l.b_2 parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if (Cross.a)
                {
                }
            }

            private static CrossBuilder create()
            {
                return new CrossBuilder();
            }

            /**
             * Copies by snapshot and merge. A clone of a builder missing a field also misses it,
             * since only set bits carry over.
             */
            public CrossBuilder cloneBuilder()
            {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.a.g.a_2 i_()
            {
                return Cross.getDescriptor();
            }

            public Cross getDefaultInstanceForType()
            {
                return Cross.getDefaultInstance();
            }

            /**
             * Builds, then throws the result of b(result) unless all three fields are present. Use
             * buildPartial() to get an incomplete Cross without the check.
             */
            public Cross build()
            {
                Cross result = buildPartial();
                if (!result.a())
                {
                    throw b(result);
                }
                return result;
            }

            /**
             * Trace with bitField0 = 7: bit 1 keeps toBitField0 at 1, bit 2 makes 3, bit 4 makes
             * 7, so the result passes a(). With bitField0 = 5 the result is 5 and a() fails at
             * secondValue.
             */
            public Cross buildPartial()
            {
                int toBitField0 = 1;
                Cross result = new Cross(this);
                int fromBitField0 = bitField0;
                if ((fromBitField0 & 1) != 1)
                    toBitField0 = 0;
                result.firstValue = firstValue;
                if ((fromBitField0 & 2) == 2)
                    toBitField0 |= 2;
                result.secondValue = secondValue;
                int finalBitField0 = (fromBitField0 & 4) == 4 ? toBitField0 | 4 : toBitField0;
                result.thirdValue = thirdValue;
                result.bitField0 = finalBitField0;
                y();
                return result;
            }

            /**
             * Cross input merges field by field; any other message type goes to the superclass.
             */
            public CrossBuilder mergeFrom(com.google.a.r other)
            {
                CrossBuilder result = this;
                if (other instanceof Cross)
                {
                    result = mergeFrom((Cross)other);
                } else
                {
                    super.a(other);
                }
                return result;
            }

            /**
             * Skips the default instance. Present fields overwrite through the setters, so a merge
             * can complete a Cross: merging {firstValue} into a builder holding {secondValue,
             * thirdValue} leaves all three bits set.
             */
            public CrossBuilder mergeFrom(Cross other)
            {
                if (other != Cross.getDefaultInstance())
                {
                    if (other.hasFirstValue())
                        setFirstValue(other.getFirstValue());
                    if (other.hasSecondValue())
                        setSecondValue(other.getSecondValue());
                    if (other.hasThirdValue())
                        setThirdValue(other.getThirdValue());
                    c(other.k_());
                }
                return this;
            }

            /**
             * Evaluated from the builder's own bits with no stored result, so it reflects every
             * setter call made so far.
             */
            @Override
            public final boolean a()
            {
                return hasFirstValue() && hasSecondValue() && hasThirdValue();
            }

            /**
             * Tags 10, 18 and 26 carry fields 1 to 3. Parsing does not require all three; the
             * check happens only in build(), buildParsed-style callers or a(). Tag 0 or a refused
             * unknown tag ends the loop.
             */
            public CrossBuilder mergeFrom(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                com.google.a.aa.a_2 unknownFields = com.google.a.aa.a(k_());
                while (true)
                {
                    int tag = input.a();
                    switch (tag)
                    {
                    case 0:
                    {
                        b(unknownFields.b());
                        C();
                        break;
                    }
                    case 10:
                        bitField0 |= 1;
                        firstValue = input.l();
                        continue;
                    case 18:
                        bitField0 |= 2;
                        secondValue = input.l();
                        continue;
                    case 26:
                        bitField0 |= 4;
                        thirdValue = input.l();
                        continue;
                    default:
                        if (!a(input, unknownFields, extensionRegistry, tag))
                        {
                            b(unknownFields.b());
                            C();
                            break;
                        }
                        continue;
                    }
                    return this;
                }
            }

            /**
             * Read by the builder's a(); bit 1 is set by setFirstValue, merges and tag 10.
             */
            public boolean hasFirstValue()
            {
                return (bitField0 & 1) == 1;
            }

            /**
             * Rejects null, sets bit 1, stores the value and calls C().
             */
            public CrossBuilder setFirstValue(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                firstValue = value;
                C();
                return this;
            }

            /**
             * Bit 2, read by the builder's a().
             */
            public boolean hasSecondValue()
            {
                return (bitField0 & 2) == 2;
            }

            /**
             * Rejects null, sets bit 2, stores the value and calls C().
             */
            public CrossBuilder setSecondValue(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                secondValue = value;
                C();
                return this;
            }

            /**
             * Bit 4, read by the builder's a().
             */
            public boolean hasThirdValue()
            {
                return (bitField0 & 4) == 4;
            }

            /**
             * Rejects null, sets bit 4, stores the value and calls C().
             */
            public CrossBuilder setThirdValue(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                thirdValue = value;
                C();
                return this;
            }
        }
    }

    /**
     * Marker type shared by Cross and CrossBuilder.
     */
    public static interface CrossOrBuilder
        extends com.google.a.u
    {
    }

    /**
     * Wraps repeated field 1, a list of Cross messages. It passes a() only when every Cross passes
     * its own a(), and Region embeds it as field 6. It has no presence bits, since an empty list
     * is simply not written.
     */
    public static final class CrossList extends com.google.a.l
        implements CrossListOrBuilder
    {
        private static final long serialVersionUID = 0L;
        private static final CrossList defaultInstance = new CrossList(true);
        /**
         * The default instance gets an empty list from initFields(); built instances receive
         * whatever list buildPartial() assigns.
         */
        private List<Cross> crosses;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Gives the default instance its empty list, so the count and getters work on it.
         */
        static
        {
            defaultInstance.initFields();
        }

        @Override
        protected com.google.a.r.a_2 b(com.google.a.l.b_2 parent)
        {
            return newBuilderForType(parent);
        }

        @Override
        public com.google.a.r.a_2 t()
        {
            return newBuilderForType();
        }

        @Override
        public com.google.a.s.a_2 u()
        {
            return toBuilder();
        }

        @Override
        public com.google.a.r v()
        {
            return getDefaultInstanceForType();
        }

        private CrossList(CrossListBuilder builder)
        {
            super(builder);
        }

        private CrossList(boolean noInit)
        {
        }

        public static CrossList getDefaultInstance()
        {
            return defaultInstance;
        }

        public CrossList getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        public static final com.google.a.g.a_2 getDescriptor()
        {
            return SpatialProto.crossListDescriptor;
        }

        @Override
        protected com.google.a.l.f h_()
        {
            return SpatialProto.crossListFieldTable;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<Cross> getCrossList()
        {
            return crosses;
        }

        /**
         * Size of the stored list; 0 for the default instance.
         */
        public int getCrossCount()
        {
            return crosses.size();
        }

        /**
         * Valid indexes run from 0 to getCrossCount() - 1; others fail in the list's own get().
         */
        public Cross getCross(int index)
        {
            return crosses.get(index);
        }

        /**
         * Collections.emptyList() gives the default instance a list that cannot be changed through
         * getCrossList().
         */
        private void initFields()
        {
            crosses = Collections.emptyList();
        }

        /**
         * Walks the crosses in order and stops at the first whose a() is false, storing 0. An
         * empty list passes and stores 1. Example: three crosses where the second lacks thirdValue
         * store 0 after two checks.
         */
        @Override
        public final boolean a()
        {
            boolean flag = true;
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == -1)
            {
                for (int i = 0; i < getCrossCount(); i++)
                {
                    if (!getCross(i).a())
                    {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                }
                memoizedIsInitialized = 1;
                return flag;
            }
            if (isInitialized != 1)
            {
                flag = false;
            }
            return flag;
        }

        /**
         * Writes each Cross as field 1 in list order, so mergeFrom reads them back in the same
         * order. b() runs first so every size is memoized.
         */
        @Override
        public void a(com.google.a.e output)
            throws IOException
        {
            b();
            for (int i = 0; i < crosses.size(); i++)
                output.b(1, crosses.get(i));

            k_().a(output);
        }

        /**
         * Memoized sum of com.google.a.e.e(1, cross) over all entries plus k_().b(). Example: two
         * crosses give e(1, first) + e(1, second) + k_().b().
         */
        @Override
        public int b()
        {
            int size = memoizedSerializedSize;
            if (size == -1)
            {
                int dataSize = 0;
                for (int i = 0; i < crosses.size(); i++)
                    dataSize += com.google.a.e.e(1, crosses.get(i));

                size = k_().b() + dataSize;
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Forwards Java serialization's writeReplace hook to the superclass.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static CrossListBuilder newBuilder()
        {
            return CrossListBuilder.create();
        }

        public CrossListBuilder newBuilderForType()
        {
            return newBuilder();
        }

        /**
         * Merges the prototype's list into a fresh builder, which at first adopts that list by
         * reference.
         */
        public static CrossListBuilder newBuilder(CrossList prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public CrossListBuilder toBuilder()
        {
            return newBuilder(this);
        }

        protected CrossListBuilder newBuilderForType(com.google.a.l.b_2 parent)
        {
            return new CrossListBuilder(parent);
        }

        /**
         * Keeps the crosses either in the plain list or, once getCrossesFieldBuilder() has run, in
         * crossesBuilder_ with the list set to null. Every accessor checks crossesBuilder_ first
         * to pick the live store.
         */
        public static final class CrossListBuilder extends com.google.a.l.a_2
            implements CrossListOrBuilder
        {
            /**
             * Only bit 1 is used: set while crosses is an ArrayList owned by this builder, clear
             * while the list may be shared with a message or be the immutable empty list.
             */
            private int bitField0;
            /**
             * Null until getCrossesFieldBuilder() creates it; from then on it holds the elements
             * and crosses is null.
             */
            private com.google.a.w<Cross, Cross.CrossBuilder, CrossOrBuilder> crossesBuilder_;
            /**
             * Starts as the immutable empty list with bit 1 clear, so the first addCross copies it
             * into a new ArrayList.
             */
            private List<Cross> crosses = Collections.emptyList();

            /**
             * Bridge overrides to the typed methods below; r() and s() build with the a() check
             * over every Cross.
             */
            @Override
            public com.google.a.a_2.a_3 a(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.a_2.a_3 a(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.a_2.a_3 b()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.b_2.a_2 b(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.b_2.a_2 c()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r.a_2 c(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.s.a_2 c(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone()
                throws CloneNotSupportedException
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.l.a_2 p()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r q()
            {
                return buildPartial();
            }

            @Override
            public com.google.a.r r()
            {
                return build();
            }

            @Override
            public com.google.a.s s()
            {
                return build();
            }

            @Override
            public com.google.a.r v()
            {
                return getDefaultInstanceForType();
            }

            /**
             * Same field table as CrossList.h_().
             */
            @Override
            protected com.google.a.l.f d()
            {
                return SpatialProto.crossListFieldTable;
            }

            private CrossListBuilder()
            {
                maybeForceBuilderInitialization();
            }

            private CrossListBuilder(com.google.a.l.b_2 parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When CrossList.a holds, the list moves into crossesBuilder_ at construction;
             * otherwise the plain list is used until getCrossesFieldBuilder() is called.
             */
            private void maybeForceBuilderInitialization()
            {
                if (CrossList.a)
                {
                    getCrossesFieldBuilder();
                }
            }

            private static CrossListBuilder create()
            {
                return new CrossListBuilder();
            }

            /**
             * Snapshots the builder with buildPartial(), which makes the list read-only, and
             * merges the result into a new builder that shares that list until either side adds.
             */
            public CrossListBuilder cloneBuilder()
            {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.a.g.a_2 i_()
            {
                return CrossList.getDescriptor();
            }

            public CrossList getDefaultInstanceForType()
            {
                return CrossList.getDefaultInstance();
            }

            /**
             * Builds, then throws the result of b(result) if any contained Cross fails its a().
             */
            public CrossList build()
            {
                CrossList result = buildPartial();
                if (!result.a())
                {
                    throw b(result);
                }
                return result;
            }

            /**
             * On the plain-list path, an owned list is wrapped unmodifiable and bit 1 cleared, so
             * the message and builder share one read-only list. The next addCross copies it into a
             * new ArrayList before adding, which keeps later builder edits away from the built
             * message.
             */
            public CrossList buildPartial()
            {
                CrossList result = new CrossList(this);
                int fromBitField0 = bitField0;
                if (crossesBuilder_ == null)
                {
                    if ((bitField0 & 1) == 1)
                    {
                        crosses = Collections.unmodifiableList(crosses);
                        bitField0 &= ~1;
                    }
                    result.crosses = crosses;
                } else
                {
                    // With crossesBuilder_ present, the message's list comes from its e() call.
                    result.crosses = crossesBuilder_.e();
                }
                y();
                return result;
            }

            /**
             * A CrossList argument merges its list; any other message type goes to the superclass.
             */
            public CrossListBuilder mergeFrom(com.google.a.r other)
            {
                CrossListBuilder result = this;
                if (other instanceof CrossList)
                {
                    result = mergeFrom((CrossList)other);
                } else
                {
                    super.a(other);
                }
                return result;
            }

            /**
             * On the plain-list path, an empty builder adopts other's list by reference and clears
             * bit 1, so a later addCross copies rather than writing into other's list. When both
             * hold elements, the list is made private first and other's elements are appended
             * after this builder's.
             */
            public CrossListBuilder mergeFrom(CrossList other)
            {
                com.google.a.w noBuilder = null;
                if (other != CrossList.getDefaultInstance())
                {
                    if (crossesBuilder_ == null)
                    {
                        if (!other.crosses.isEmpty())
                        {
                            if (crosses.isEmpty())
                            {
                                crosses = other.crosses;
                                bitField0 &= ~1;
                            } else
                            {
                                ensureCrossesIsMutable();
                                crosses.addAll(other.crosses);
                            }
                            C();
                        }
                    } else if (!other.crosses.isEmpty())
                    {
                        // When crossesBuilder_.d() returns true, the builder is dropped and
                        // rebuilt around other's list. Nulling crossesBuilder_ first lets
                        // getCrossesFieldBuilder() create a new one, and it receives false as its
                        // mutable argument because bit 1 was just cleared. When CrossList.a does
                        // not hold, the field stays null and the plain list is used.
                        if (crossesBuilder_.d())
                        {
                            crossesBuilder_.b();
                            crossesBuilder_ = null;
                            crosses = other.crosses;
                            bitField0 &= ~1;
                            crossesBuilder_ = CrossList.a ? getCrossesFieldBuilder() : noBuilder;
                        } else
                        {
                            // Otherwise other's list is passed to crossesBuilder_.a.
                            crossesBuilder_.a(other.crosses);
                        }
                    }
                    // Passed last, after the list merge, whichever path ran above.
                    c(other.k_());
                }
                return this;
            }

            /**
             * Requires every Cross in the live store to pass its a(); an empty builder passes.
             * Nothing is stored, so later additions are always checked.
             */
            @Override
            public final boolean a()
            {
                boolean initialized = false;
                for (int i = 0; i < getCrossesCount(); i++)
                {
                    if (!getCross(i).a())
                    {
                        return initialized;
                    }
                }
                initialized = true;
                return initialized;
            }

            /**
             * Each tag 10 holds one nested Cross, read into a fresh CrossBuilder and appended with
             * buildPartial(). An incomplete Cross is therefore accepted here and only caught by a
             * later a() check. Repeated tags accumulate rather than overwrite.
             */
            public CrossListBuilder mergeFrom(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                com.google.a.aa.a_2 unknownFields = com.google.a.aa.a(k_());
                while (true)
                {
                    int tag = input.a();
                    switch (tag)
                    {
                    case 0:
                    {
                        b(unknownFields.b());
                        C();
                        break;
                    }
                    case 10:
                    {
                        Cross.CrossBuilder subBuilder = Cross.newBuilder();
                        input.a(subBuilder, extensionRegistry);
                        addCross(subBuilder.buildPartial());
                        continue;
                    }
                    default:
                        if (!a(input, unknownFields, extensionRegistry, tag))
                        {
                            b(unknownFields.b());
                            C();
                            break;
                        }
                        continue;
                    }
                    return this;
                }
            }

            /**
             * Copy-on-write guard. With bit 1 clear the current list may be shared or immutable,
             * so it is copied into a new ArrayList and bit 1 set; later calls see the bit and add
             * in place.
             */
            private void ensureCrossesIsMutable()
            {
                if ((bitField0 & 1) != 1)
                {
                    crosses = new ArrayList<>(crosses);
                    bitField0 |= 1;
                }
            }

            /**
             * Counts from whichever store is live, the plain list or crossesBuilder_.
             */
            public int getCrossesCount()
            {
                return crossesBuilder_ == null ? crosses.size() : crossesBuilder_.c();
            }

            /**
             * Reads from the live store; the index must be below getCrossesCount().
             */
            public Cross getCross(int index)
            {
                return crossesBuilder_ == null ? crosses.get(index) : crossesBuilder_.a(index);
            }

            /**
             * On the plain-list path, null throws before anything changes, then the list is made
             * private and the value appended. On the crossesBuilder_ path, the value goes straight
             * to crossesBuilder_.a(value).
             */
            public CrossListBuilder addCross(Cross value)
            {
                if (crossesBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    ensureCrossesIsMutable();
                    crosses.add(value);
                    C();
                } else
                {
                    crossesBuilder_.a(value);
                }
                return this;
            }

            /**
             * Creates crossesBuilder_ once from the current list, passing true for the mutable
             * argument only when bit 1 marks the list as owned. It then nulls crosses so no path
             * reads a stale list. Later calls return the same object.
             */
            private com.google.a.w<Cross, Cross.CrossBuilder, CrossOrBuilder> getCrossesFieldBuilder()
            {
                boolean mutable = true;
                if (crossesBuilder_ == null)
                {
                    crossesBuilder_ = new com.google.a.w<>(crosses, (bitField0 & 1) != 1 ? false : mutable, B(), A());
                    crosses = null;
                }
                return crossesBuilder_;
            }
        }
    }

    /**
     * Marker type shared by CrossList and CrossListBuilder.
     */
    public static interface CrossListOrBuilder
        extends com.google.a.u
    {
    }

    /**
     * Message with two required fields: a nested CommonProto.Common as field 1 and a string as
     * field 2. It passes a() only when both bits are set and the nested Common passes its own a().
     */
    public static final class CommonSpatialXml extends com.google.a.l
        implements CommonSpatialXmlOrBuilder
    {
        private static final long serialVersionUID = 0L;
        private static final CommonSpatialXml defaultInstance = new CommonSpatialXml(true);
        /**
         * Presence bits: 1 commonData, 2 spatialXmlName.
         */
        private int bitField0;
        /**
         * Nested message; the default instance holds CommonProto.Common's default instance with
         * bit 1 clear.
         */
        private CommonProto.Common commonData;
        /**
         * Holds a String or a com.google.a.c_2 value, converted on demand by the accessors below.
         */
        private Object spatialXmlName;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Gives the default instance a Common default and an empty name.
         */
        static
        {
            defaultInstance.initFields();
        }

        @Override
        protected com.google.a.r.a_2 b(com.google.a.l.b_2 parent)
        {
            return newBuilderForType(parent);
        }

        @Override
        public com.google.a.r.a_2 t()
        {
            return newBuilderForType();
        }

        @Override
        public com.google.a.s.a_2 u()
        {
            return toBuilder();
        }

        @Override
        public com.google.a.r v()
        {
            return getDefaultInstanceForType();
        }

        private CommonSpatialXml(CommonSpatialXmlBuilder builder)
        {
            super(builder);
        }

        private CommonSpatialXml(boolean noInit)
        {
        }

        public static CommonSpatialXml getDefaultInstance()
        {
            return defaultInstance;
        }

        public CommonSpatialXml getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Reads the descriptor stored at position 0 by SpatialProto's assigner.
         */
        public static final com.google.a.g.a_2 getDescriptor()
        {
            return SpatialProto.commonDescriptor;
        }

        @Override
        protected com.google.a.l.f h_()
        {
            return SpatialProto.commonFieldTable;
        }

        /**
         * Bit 1; required by a().
         */
        public boolean hasCommonData()
        {
            return (bitField0 & 1) == 1;
        }

        /**
         * Returns the stored message. With bit 1 clear it is CommonProto.Common's default
         * instance, as set by initFields() or the builder's initial value.
         */
        public CommonProto.Common getCommonData()
        {
            return commonData;
        }

        /**
         * Bit 2; required by a().
         */
        public boolean hasSpatialXmlName()
        {
            return (bitField0 & 2) == 2;
        }

        /**
         * Converts a com.google.a.c_2 value to a String and stores the String only when
         * com.google.a.n.a accepts it.
         */
        public String getSpatialXmlName()
        {
            Object ref = spatialXmlName;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    spatialXmlName = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form used by a(output) and b().
         */
        private com.google.a.c_2 getSpatialXmlNameBytes()
        {
            Object ref = spatialXmlName;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                spatialXmlName = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Defaults for the shared instance; both bits stay clear, so it fails a().
         */
        private void initFields()
        {
            commonData = CommonProto.Common.getDefaultInstance();
            spatialXmlName = "";
        }

        /**
         * Checks presence of both fields first, then the nested Common's own a(); the nested check
         * runs only when both are present. Any failure stores 0, and later calls answer from that
         * byte.
         */
        @Override
        public final boolean a()
        {
            boolean flag = true;
            boolean result = false;
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                result = isInitialized != 1 ? false : flag;
            } else if (!hasCommonData())
            {
                memoizedIsInitialized = 0;
            } else if (!hasSpatialXmlName())
            {
                memoizedIsInitialized = 0;
            } else if (!getCommonData().a())
            {
                memoizedIsInitialized = 0;
            } else
            {
                memoizedIsInitialized = 1;
                result = true;
            }
            return result;
        }

        /**
         * Field 1 is written as a nested message through output.b, field 2 as a string through
         * output.a, then k_().a(output) is called.
         */
        @Override
        public void a(com.google.a.e output)
            throws IOException
        {
            b();
            if ((bitField0 & 1) == 1)
                output.b(1, commonData);
            if ((bitField0 & 2) == 2)
                output.a(2, getSpatialXmlNameBytes());
            k_().a(output);
        }

        /**
         * Memoized: com.google.a.e.e(1, commonData) when bit 1 is set, com.google.a.e.c(2, ...)
         * when bit 2 is set, plus k_().b().
         */
        @Override
        public int b()
        {
            int size = memoizedSerializedSize;
            if (size == -1)
            {
                int dataSize = 0;
                if ((bitField0 & 1) == 1)
                    dataSize = 0 + com.google.a.e.e(1, commonData);
                size = ((bitField0 & 2) == 2 ? dataSize + com.google.a.e.c(2, getSpatialXmlNameBytes()) : dataSize) + k_().b();
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Forwards Java serialization's writeReplace hook to the superclass.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static CommonSpatialXmlBuilder newBuilder()
        {
            return CommonSpatialXmlBuilder.create();
        }

        public CommonSpatialXmlBuilder newBuilderForType()
        {
            return newBuilder();
        }

        public static CommonSpatialXmlBuilder newBuilder(CommonSpatialXml prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public CommonSpatialXmlBuilder toBuilder()
        {
            return newBuilder(this);
        }

        protected CommonSpatialXmlBuilder newBuilderForType(com.google.a.l.b_2 parent)
        {
            return new CommonSpatialXmlBuilder(parent);
        }

        /**
         * Holds the nested Common either directly in commonData or, after
         * getCommonDataFieldBuilder() runs, inside commonDataBuilder_ with commonData nulled.
         * Every accessor checks commonDataBuilder_ first.
         */
        public static final class CommonSpatialXmlBuilder extends com.google.a.l.a_2
            implements CommonSpatialXmlOrBuilder
        {
            private int bitField0;
            /**
             * Null until getCommonDataFieldBuilder() creates it; then the nested value lives
             * there.
             */
            private com.google.a.x<CommonProto.Common, CommonProto.Common.CommonBuilder, CommonProto.CommonOrBuilder> commonDataBuilder_;
            private CommonProto.Common commonData = CommonProto.Common.getDefaultInstance();
            private Object spatialXmlName = "";

            /**
             * Bridge overrides to the typed methods below; r() and s() use build(), which enforces
             * both required fields.
             */
            @Override
            public com.google.a.a_2.a_3 a(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.a_2.a_3 a(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.a_2.a_3 b()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.b_2.a_2 b(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.b_2.a_2 c()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r.a_2 c(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.s.a_2 c(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone()
                throws CloneNotSupportedException
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.l.a_2 p()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r q()
            {
                return buildPartial();
            }

            @Override
            public com.google.a.r r()
            {
                return build();
            }

            @Override
            public com.google.a.s s()
            {
                return build();
            }

            @Override
            public com.google.a.r v()
            {
                return getDefaultInstanceForType();
            }

            /**
             * Same field table as CommonSpatialXml.h_().
             */
            @Override
            protected com.google.a.l.f d()
            {
                return SpatialProto.commonFieldTable;
            }

            private CommonSpatialXmlBuilder()
            {
                maybeForceBuilderInitialization();
            }

            private CommonSpatialXmlBuilder(com.google.a.l.b_2 parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When CommonSpatialXml.a holds, the nested value moves into commonDataBuilder_ at
             * construction.
             */
            private void maybeForceBuilderInitialization()
            {
                if (CommonSpatialXml.a)
                {
                    getCommonDataFieldBuilder();
                }
            }

            private static CommonSpatialXmlBuilder create()
            {
                return new CommonSpatialXmlBuilder();
            }

            /**
             * Snapshot-and-merge copy. The nested Common goes through mergeCommonData, so the
             * clone gets it by reference when its own field is still the default.
             */
            public CommonSpatialXmlBuilder cloneBuilder()
            {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.a.g.a_2 i_()
            {
                return CommonSpatialXml.getDescriptor();
            }

            public CommonSpatialXml getDefaultInstanceForType()
            {
                return CommonSpatialXml.getDefaultInstance();
            }

            /**
             * Builds, then throws the result of b(result) when either field is missing or the
             * nested Common fails its a().
             */
            public CommonSpatialXml build()
            {
                CommonSpatialXml result = buildPartial();
                if (!result.a())
                {
                    throw b(result);
                }
                return result;
            }

            /**
             * Takes the nested value from commonDataBuilder_.c() when that exists, otherwise the
             * plain field. Trace with bitField0 = 2: bit 1 is clear so toBitField0 stays 0, then
             * bit 2 adds 2, giving 2.
             */
            public CommonSpatialXml buildPartial()
            {
                CommonSpatialXml result = new CommonSpatialXml(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1)
                    toBitField0 = 1;
                if (commonDataBuilder_ == null)
                    result.commonData = commonData;
                else
                    result.commonData = commonDataBuilder_.c();
                int finalBitField0 = (fromBitField0 & 2) == 2 ? toBitField0 | 2 : toBitField0;
                result.spatialXmlName = spatialXmlName;
                result.bitField0 = finalBitField0;
                y();
                return result;
            }

            /**
             * A CommonSpatialXml argument merges field by field; others go to the superclass.
             */
            public CommonSpatialXmlBuilder mergeFrom(com.google.a.r other)
            {
                CommonSpatialXmlBuilder result = this;
                if (other instanceof CommonSpatialXml)
                {
                    result = mergeFrom((CommonSpatialXml)other);
                } else
                {
                    super.a(other);
                }
                return result;
            }

            /**
             * The nested Common is combined with any existing one through mergeCommonData, while
             * the string replaces the current one.
             */
            public CommonSpatialXmlBuilder mergeFrom(CommonSpatialXml other)
            {
                if (other != CommonSpatialXml.getDefaultInstance())
                {
                    if (other.hasCommonData())
                        mergeCommonData(other.getCommonData());
                    if (other.hasSpatialXmlName())
                        setSpatialXmlName(other.getSpatialXmlName());
                    c(other.k_());
                }
                return this;
            }

            /**
             * Same rule as the message's a(), evaluated each time from the builder's current
             * state.
             */
            @Override
            public final boolean a()
            {
                return hasCommonData() && hasSpatialXmlName() && getCommonData().a();
            }

            /**
             * For tag 10, an existing Common is copied into the sub-builder before the nested
             * bytes are read, so repeated occurrences of field 1 merge field by field instead of
             * replacing each other. Tag 18 (2 * 8 + 2) carries the string.
             */
            public CommonSpatialXmlBuilder mergeFrom(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                com.google.a.aa.a_2 unknownFields = com.google.a.aa.a(k_());
                while (true)
                {
                    int tag = input.a();
                    switch (tag)
                    {
                    case 0:
                    {
                        b(unknownFields.b());
                        C();
                        break;
                    }
                    case 10:
                    {
                        CommonProto.Common.CommonBuilder subBuilder = CommonProto.Common.newBuilder();
                        if (hasCommonData())
                            subBuilder.mergeFrom(getCommonData());
                        input.a(subBuilder, extensionRegistry);
                        // Stores the merged nested message with buildPartial(), so an incomplete
                        // Common is accepted during parsing.
                        setCommonData(subBuilder.buildPartial());
                        continue;
                    }
                    case 18:
                        bitField0 |= 2;
                        spatialXmlName = input.l();
                        continue;
                    default:
                        if (!a(input, unknownFields, extensionRegistry, tag))
                        {
                            b(unknownFields.b());
                            C();
                            break;
                        }
                        continue;
                    }
                    return this;
                }
            }

            /**
             * Bit 1, set by either setCommonData overload, mergeCommonData or tag 10.
             */
            public boolean hasCommonData()
            {
                return (bitField0 & 1) == 1;
            }

            /**
             * Reads from commonDataBuilder_.b() once that exists, since commonData is null from
             * then on.
             */
            public CommonProto.Common getCommonData()
            {
                return commonDataBuilder_ == null ? commonData : commonDataBuilder_.b();
            }

            /**
             * On the plain path, null throws before anything changes. Both paths set bit 1 after
             * storing the value.
             */
            public CommonSpatialXmlBuilder setCommonData(CommonProto.Common value)
            {
                if (commonDataBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    commonData = value;
                    C();
                } else
                {
                    commonDataBuilder_.a(value);
                }
                bitField0 |= 1;
                return this;
            }

            /**
             * Calls build() on the supplied builder and stores the result as setCommonData(Common)
             * does; both paths set bit 1.
             */
            public CommonSpatialXmlBuilder setCommonData(CommonProto.Common.CommonBuilder builderForValue)
            {
                if (commonDataBuilder_ == null)
                {
                    commonData = builderForValue.build();
                    C();
                } else
                {
                    commonDataBuilder_.a(builderForValue.build());
                }
                bitField0 |= 1;
                return this;
            }

            /**
             * If a non-default Common is already present, a builder seeded with it merges value,
             * so fields present in value win and the others are kept. Otherwise value simply
             * replaces the field, which skips a build when there is nothing to combine.
             */
            public CommonSpatialXmlBuilder mergeCommonData(CommonProto.Common value)
            {
                if (commonDataBuilder_ == null)
                {
                    if ((bitField0 & 1) == 1 && commonData != CommonProto.Common.getDefaultInstance())
                    {
                        commonData = CommonProto.Common.newBuilder(commonData).mergeFrom(value).buildPartial();
                    } else
                    {
                        commonData = value;
                    }
                    C();
                } else
                {
                    commonDataBuilder_.b(value);
                }
                bitField0 |= 1;
                return this;
            }

            /**
             * Creates commonDataBuilder_ once from the current value and nulls commonData, so
             * later reads must go through the builder.
             */
            private com.google.a.x<CommonProto.Common, CommonProto.Common.CommonBuilder, CommonProto.CommonOrBuilder> getCommonDataFieldBuilder()
            {
                if (commonDataBuilder_ == null)
                {
                    commonDataBuilder_ = new com.google.a.x<>(commonData, B(), A());
                    commonData = null;
                }
                return commonDataBuilder_;
            }

            /**
             * Bit 2, set by setSpatialXmlName, a merge or tag 18.
             */
            public boolean hasSpatialXmlName()
            {
                return (bitField0 & 2) == 2;
            }

            /**
             * Rejects null, sets bit 2, stores the value and calls C().
             */
            public CommonSpatialXmlBuilder setSpatialXmlName(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                spatialXmlName = value;
                C();
                return this;
            }
        }
    }

    /**
     * Marker type shared by CommonSpatialXml and its builder.
     */
    public static interface CommonSpatialXmlOrBuilder
        extends com.google.a.u
    {
    }

    /**
     * Wraps repeated field 1, a list of CommonProto.Poi messages, embedded in Region as field 5.
     * It passes a() only when every Poi passes its own a(), and its builder uses the same
     * copy-on-write list handling as CrossListBuilder.
     */
    public static final class PoiList extends com.google.a.l
        implements PoiListOrBuilder
    {
        private static final long serialVersionUID = 0L;
        private static final PoiList defaultInstance = new PoiList(true);
        /**
         * Empty immutable list on the default instance; otherwise the list assigned by
         * buildPartial().
         */
        private List<CommonProto.Poi> pois;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Gives the default instance its empty list.
         */
        static
        {
            defaultInstance.initFields();
        }

        @Override
        protected com.google.a.r.a_2 b(com.google.a.l.b_2 parent)
        {
            return newBuilderForType(parent);
        }

        @Override
        public com.google.a.r.a_2 t()
        {
            return newBuilderForType();
        }

        @Override
        public com.google.a.s.a_2 u()
        {
            return toBuilder();
        }

        @Override
        public com.google.a.r v()
        {
            return getDefaultInstanceForType();
        }

        private PoiList(PoiListBuilder builder)
        {
            super(builder);
        }

        private PoiList(boolean noInit)
        {
        }

        public static PoiList getDefaultInstance()
        {
            return defaultInstance;
        }

        public PoiList getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Reads the descriptor stored at position 8 by SpatialProto's assigner.
         */
        public static final com.google.a.g.a_2 getDescriptor()
        {
            return SpatialProto.poiListDescriptor;
        }

        @Override
        protected com.google.a.l.f h_()
        {
            return SpatialProto.poiListFieldTable;
        }

        /**
         * Returns the stored list itself without copying.
         */
        public List<CommonProto.Poi> getPoiList()
        {
            return pois;
        }

        /**
         * Number of POIs; 0 for the default instance.
         */
        public int getPoiCount()
        {
            return pois.size();
        }

        /**
         * Index must be between 0 and getPoiCount() - 1.
         */
        public CommonProto.Poi getPoi(int index)
        {
            return pois.get(index);
        }

        private void initFields()
        {
            pois = Collections.emptyList();
        }

        /**
         * Checks each Poi in order, storing 0 at the first failure; an empty list stores 1. Later
         * calls answer from the stored byte.
         */
        @Override
        public final boolean a()
        {
            boolean flag = true;
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == -1)
            {
                for (int i = 0; i < getPoiCount(); i++)
                {
                    if (!getPoi(i).a())
                    {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                }
                memoizedIsInitialized = 1;
                return flag;
            }
            if (isInitialized != 1)
            {
                flag = false;
            }
            return flag;
        }

        /**
         * Writes each Poi as field 1 in list order after b() has memoized the sizes, then calls
         * k_().a(output).
         */
        @Override
        public void a(com.google.a.e output)
            throws IOException
        {
            b();
            for (int i = 0; i < pois.size(); i++)
                output.b(1, pois.get(i));

            k_().a(output);
        }

        /**
         * Memoized: com.google.a.e.e(1, poi) summed over all entries, plus k_().b().
         */
        @Override
        public int b()
        {
            int size = memoizedSerializedSize;
            if (size == -1)
            {
                int dataSize = 0;
                for (int i = 0; i < pois.size(); i++)
                    dataSize += com.google.a.e.e(1, pois.get(i));

                size = k_().b() + dataSize;
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Forwards Java serialization's writeReplace hook to the superclass.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static PoiListBuilder newBuilder()
        {
            return PoiListBuilder.create();
        }

        public PoiListBuilder newBuilderForType()
        {
            return newBuilder();
        }

        /**
         * A fresh builder merges the prototype and at first adopts its list by reference.
         */
        public static PoiListBuilder newBuilder(PoiList prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public PoiListBuilder toBuilder()
        {
            return newBuilder(this);
        }

        protected PoiListBuilder newBuilderForType(com.google.a.l.b_2 parent)
        {
            return new PoiListBuilder(parent);
        }

        /**
         * Mutable counterpart of PoiList. The elements live in the plain pois list or, after
         * getPoisFieldBuilder(), in poisBuilder_ with pois set to null.
         */
        public static final class PoiListBuilder extends com.google.a.l.a_2
            implements PoiListOrBuilder
        {
            /**
             * Bit 1 set only while pois is an ArrayList owned by this builder.
             */
            private int bitField0;
            /**
             * Null until getPoisFieldBuilder() creates it.
             */
            private com.google.a.w<CommonProto.Poi, CommonProto.Poi.PoiBuilder, CommonProto.PoiOrBuilder> poisBuilder_;
            private List<CommonProto.Poi> pois = Collections.emptyList();

            /**
             * Bridge overrides to the typed methods below.
             */
            @Override
            public com.google.a.a_2.a_3 a(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.a_2.a_3 a(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.a_2.a_3 b()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.b_2.a_2 b(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.b_2.a_2 c()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r.a_2 c(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.s.a_2 c(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone()
                throws CloneNotSupportedException
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.l.a_2 p()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r q()
            {
                return buildPartial();
            }

            @Override
            public com.google.a.r r()
            {
                return build();
            }

            @Override
            public com.google.a.s s()
            {
                return build();
            }

            @Override
            public com.google.a.r v()
            {
                return getDefaultInstanceForType();
            }

            /**
             * Same field table as PoiList.h_().
             */
            @Override
            protected com.google.a.l.f d()
            {
                return SpatialProto.poiListFieldTable;
            }

            private PoiListBuilder()
            {
                maybeForceBuilderInitialization();
            }

            private PoiListBuilder(com.google.a.l.b_2 parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When PoiList.a holds, the list moves into poisBuilder_ at construction.
             */
            private void maybeForceBuilderInitialization()
            {
                if (PoiList.a)
                {
                    getPoisFieldBuilder();
                }
            }

            private static PoiListBuilder create()
            {
                return new PoiListBuilder();
            }

            /**
             * Snapshot-and-merge copy; the clone shares the now read-only list until either side
             * adds a Poi.
             */
            public PoiListBuilder cloneBuilder()
            {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.a.g.a_2 i_()
            {
                return PoiList.getDescriptor();
            }

            public PoiList getDefaultInstanceForType()
            {
                return PoiList.getDefaultInstance();
            }

            /**
             * Throws the result of b(result) when any contained Poi fails its a().
             */
            public PoiList build()
            {
                PoiList result = buildPartial();
                if (!result.a())
                {
                    throw b(result);
                }
                return result;
            }

            /**
             * On the plain path an owned list is wrapped unmodifiable and bit 1 cleared, so the
             * next addPoi copies before writing; the built PoiList never sees later edits. With
             * poisBuilder_ present, the list comes from its e() call.
             */
            public PoiList buildPartial()
            {
                PoiList result = new PoiList(this);
                int fromBitField0 = bitField0;
                if (poisBuilder_ == null)
                {
                    if ((bitField0 & 1) == 1)
                    {
                        pois = Collections.unmodifiableList(pois);
                        bitField0 &= ~1;
                    }
                    result.pois = pois;
                } else
                {
                    result.pois = poisBuilder_.e();
                }
                y();
                return result;
            }

            /**
             * A PoiList argument merges its list; other types go to the superclass.
             */
            public PoiListBuilder mergeFrom(com.google.a.r other)
            {
                PoiListBuilder result = this;
                if (other instanceof PoiList)
                {
                    result = mergeFrom((PoiList)other);
                } else
                {
                    super.a(other);
                }
                return result;
            }

            /**
             * An empty builder adopts other's list and clears bit 1; a non-empty one makes its
             * list private and appends. Example: 2 POIs merged with 3 gives 5, in the order
             * existing then incoming.
             */
            public PoiListBuilder mergeFrom(PoiList other)
            {
                com.google.a.w noBuilder = null;
                if (other != PoiList.getDefaultInstance())
                {
                    if (poisBuilder_ == null)
                    {
                        if (!other.pois.isEmpty())
                        {
                            if (pois.isEmpty())
                            {
                                pois = other.pois;
                                bitField0 &= ~1;
                            } else
                            {
                                ensurePoisIsMutable();
                                pois.addAll(other.pois);
                            }
                            C();
                        }
                    } else if (!other.pois.isEmpty())
                    {
                        // When poisBuilder_.d() is true, the builder is rebuilt around other's
                        // list with false for its mutable argument, or left null when PoiList.a
                        // does not hold; otherwise other's list is passed to poisBuilder_.a.
                        if (poisBuilder_.d())
                        {
                            poisBuilder_.b();
                            poisBuilder_ = null;
                            pois = other.pois;
                            bitField0 &= ~1;
                            poisBuilder_ = PoiList.a ? getPoisFieldBuilder() : noBuilder;
                        } else
                        {
                            poisBuilder_.a(other.pois);
                        }
                    }
                    c(other.k_());
                }
                return this;
            }

            /**
             * Requires every Poi in the live store to pass its a(); an empty builder passes.
             */
            @Override
            public final boolean a()
            {
                boolean initialized = false;
                for (int i = 0; i < getPoisCount(); i++)
                {
                    if (!getPoi(i).a())
                    {
                        return initialized;
                    }
                }
                initialized = true;
                return initialized;
            }

            /**
             * Each tag 10 holds one nested Poi, read with a fresh CommonProto.Poi builder and
             * appended with buildPartial(), so entries accumulate in stream order.
             */
            public PoiListBuilder mergeFrom(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                com.google.a.aa.a_2 unknownFields = com.google.a.aa.a(k_());
                while (true)
                {
                    int tag = input.a();
                    switch (tag)
                    {
                    case 0:
                    {
                        b(unknownFields.b());
                        C();
                        break;
                    }
                    case 10:
                    {
                        CommonProto.Poi.PoiBuilder subBuilder = CommonProto.Poi.newBuilder();
                        input.a(subBuilder, extensionRegistry);
                        addPoi(subBuilder.buildPartial());
                        continue;
                    }
                    default:
                        if (!a(input, unknownFields, extensionRegistry, tag))
                        {
                            b(unknownFields.b());
                            C();
                            break;
                        }
                        continue;
                    }
                    return this;
                }
            }

            /**
             * Copies a shared or immutable list into a new ArrayList once and sets bit 1, so
             * in-place adds never reach a message's list.
             */
            private void ensurePoisIsMutable()
            {
                if ((bitField0 & 1) != 1)
                {
                    pois = new ArrayList<>(pois);
                    bitField0 |= 1;
                }
            }

            /**
             * Counts from the live store.
             */
            public int getPoisCount()
            {
                return poisBuilder_ == null ? pois.size() : poisBuilder_.c();
            }

            /**
             * Reads from the live store; out-of-range indexes fail in the underlying get.
             */
            public CommonProto.Poi getPoi(int index)
            {
                return poisBuilder_ == null ? pois.get(index) : poisBuilder_.a(index);
            }

            /**
             * Null throws on the plain path before any change; on the poisBuilder_ path the value
             * goes to poisBuilder_.a.
             */
            public PoiListBuilder addPoi(CommonProto.Poi value)
            {
                if (poisBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    ensurePoisIsMutable();
                    pois.add(value);
                    C();
                } else
                {
                    poisBuilder_.a(value);
                }
                return this;
            }

            /**
             * Creates poisBuilder_ once, passing true for the mutable argument only when bit 1 is
             * set, then nulls pois so no path reads a stale list.
             */
            private com.google.a.w<CommonProto.Poi, CommonProto.Poi.PoiBuilder, CommonProto.PoiOrBuilder> getPoisFieldBuilder()
            {
                boolean mutable = true;
                if (poisBuilder_ == null)
                {
                    poisBuilder_ = new com.google.a.w<>(pois, (bitField0 & 1) != 1 ? false : mutable, B(), A());
                    pois = null;
                }
                return poisBuilder_;
            }
        }
    }

    /**
     * Marker type shared by PoiList and PoiListBuilder.
     */
    public static interface PoiListOrBuilder
        extends com.google.a.u
    {
    }

    /**
     * Record of two optional string fields, name (1) and code (2). No field is required, but
     * Region requires a Province to be present as its field 1.
     */
    public static final class Province extends com.google.a.l
        implements ProvinceOrBuilder
    {
        private static final long serialVersionUID = 0L;
        private static final Province defaultInstance = new Province(true);
        /**
         * Presence bits: 1 name, 2 code.
         */
        private int bitField0;
        /**
         * Holds a String or a com.google.a.c_2 value; converted on demand.
         */
        private Object name;
        private Object code;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Gives the default instance empty strings.
         */
        static
        {
            defaultInstance.initFields();
        }

        @Override
        protected com.google.a.r.a_2 b(com.google.a.l.b_2 parent)
        {
            return newBuilderForType(parent);
        }

        @Override
        public com.google.a.r.a_2 t()
        {
            return newBuilderForType();
        }

        @Override
        public com.google.a.s.a_2 u()
        {
            return toBuilder();
        }

        @Override
        public com.google.a.r v()
        {
            return getDefaultInstanceForType();
        }

        private Province(ProvinceBuilder builder)
        {
            super(builder);
        }

        private Province(boolean noInit)
        {
        }

        public static Province getDefaultInstance()
        {
            return defaultInstance;
        }

        public Province getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Reads the descriptor stored at position 3 by SpatialProto's assigner.
         */
        public static final com.google.a.g.a_2 getDescriptor()
        {
            return SpatialProto.provinceDescriptor;
        }

        @Override
        protected com.google.a.l.f h_()
        {
            return SpatialProto.provinceFieldTable;
        }

        /**
         * True only when bit 1 is set.
         */
        public boolean hasName()
        {
            return (bitField0 & 1) == 1;
        }

        /**
         * Converts a com.google.a.c_2 value to a String, storing it only when com.google.a.n.a
         * accepts the bytes.
         */
        public String getName()
        {
            Object ref = name;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    name = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form used for writing and sizing, stored back into name.
         */
        private com.google.a.c_2 getNameBytes()
        {
            Object ref = name;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                name = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 2 marks code, written as field 2.
         */
        public boolean hasCode()
        {
            return (bitField0 & 2) == 2;
        }

        /**
         * Same lazy conversion as getName(), for code.
         */
        public String getCode()
        {
            Object ref = code;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    code = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of code.
         */
        private com.google.a.c_2 getCodeBytes()
        {
            Object ref = code;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                code = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Default values; bits stay clear.
         */
        private void initFields()
        {
            name = "";
            code = "";
        }

        /**
         * No required fields: the first call stores 1, and every call returns true.
         */
        @Override
        public final boolean a()
        {
            boolean flag = true;
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                if (isInitialized != 1)
                {
                    flag = false;
                }
            } else
            {
                memoizedIsInitialized = 1;
            }
            return flag;
        }

        /**
         * Writes name as field 1 and code as field 2 when present, then calls k_().a(output).
         */
        @Override
        public void a(com.google.a.e output)
            throws IOException
        {
            b();
            if ((bitField0 & 1) == 1)
                output.a(1, getNameBytes());
            if ((bitField0 & 2) == 2)
                output.a(2, getCodeBytes());
            k_().a(output);
        }

        /**
         * Memoized: entries for the present fields plus k_().b(). Example: bitField0 = 2 counts
         * only field 2.
         */
        @Override
        public int b()
        {
            int size = memoizedSerializedSize;
            if (size == -1)
            {
                int dataSize = 0;
                if ((bitField0 & 1) == 1)
                    dataSize = 0 + com.google.a.e.c(1, getNameBytes());
                size = ((bitField0 & 2) == 2 ? dataSize + com.google.a.e.c(2, getCodeBytes()) : dataSize) + k_().b();
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Forwards Java serialization's writeReplace hook to the superclass.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static ProvinceBuilder newBuilder()
        {
            return ProvinceBuilder.create();
        }

        public ProvinceBuilder newBuilderForType()
        {
            return newBuilder();
        }

        /**
         * Merges the prototype into a fresh builder; absent fields stay empty with clear bits.
         */
        public static ProvinceBuilder newBuilder(Province prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public ProvinceBuilder toBuilder()
        {
            return newBuilder(this);
        }

        protected ProvinceBuilder newBuilderForType(com.google.a.l.b_2 parent)
        {
            return new ProvinceBuilder(parent);
        }

        /**
         * Mutable counterpart of Province with two string fields and no required checks.
         */
        public static final class ProvinceBuilder extends com.google.a.l.a_2
            implements ProvinceOrBuilder
        {
            private int bitField0;
            private Object name = "";
            private Object code = "";

            /**
             * Bridge overrides to the typed methods below.
             */
            @Override
            public com.google.a.a_2.a_3 a(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.a_2.a_3 a(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.a_2.a_3 b()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.b_2.a_2 b(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.b_2.a_2 c()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r.a_2 c(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.s.a_2 c(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone()
                throws CloneNotSupportedException
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.l.a_2 p()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r q()
            {
                return buildPartial();
            }

            @Override
            public com.google.a.r r()
            {
                return build();
            }

            @Override
            public com.google.a.s s()
            {
                return build();
            }

            @Override
            public com.google.a.r v()
            {
                return getDefaultInstanceForType();
            }

            /**
             * Same field table as Province.h_().
             */
            @Override
            protected com.google.a.l.f d()
            {
                return SpatialProto.provinceFieldTable;
            }

            private ProvinceBuilder()
            {
                maybeForceBuilderInitialization();
            }

            private ProvinceBuilder(com.google.a.l.b_2 parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if (Province.a)
                {
                }
            }

            private static ProvinceBuilder create()
            {
                return new ProvinceBuilder();
            }

            /**
             * Snapshot-and-merge copy of the builder.
             */
            public ProvinceBuilder cloneBuilder()
            {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.a.g.a_2 i_()
            {
                return Province.getDescriptor();
            }

            public Province getDefaultInstanceForType()
            {
                return Province.getDefaultInstance();
            }

            /**
             * Throws the result of b(result) on a failed a(), which cannot happen for Province.
             */
            public Province build()
            {
                Province result = buildPartial();
                if (!result.a())
                {
                    throw b(result);
                }
                return result;
            }

            /**
             * Trace with bitField0 = 1: toBitField0 stays 1 because bit 1 is set, and bit 2 is
             * clear, so the result is 1 with only the name visible.
             */
            public Province buildPartial()
            {
                int toBitField0 = 1;
                Province result = new Province(this);
                int fromBitField0 = bitField0;
                if ((fromBitField0 & 1) != 1)
                    toBitField0 = 0;
                result.name = name;
                int finalBitField0 = (fromBitField0 & 2) == 2 ? toBitField0 | 2 : toBitField0;
                result.code = code;
                result.bitField0 = finalBitField0;
                y();
                return result;
            }

            /**
             * A Province argument merges field by field; others go to the superclass.
             */
            public ProvinceBuilder mergeFrom(com.google.a.r other)
            {
                ProvinceBuilder result = this;
                if (other instanceof Province)
                {
                    result = mergeFrom((Province)other);
                } else
                {
                    super.a(other);
                }
                return result;
            }

            /**
             * Present fields replace this builder's values; the default instance is skipped.
             */
            public ProvinceBuilder mergeFrom(Province other)
            {
                if (other != Province.getDefaultInstance())
                {
                    if (other.hasName())
                        setName(other.getName());
                    if (other.hasCode())
                        setCode(other.getCode());
                    c(other.k_());
                }
                return this;
            }

            /**
             * No required fields, so the builder is always complete.
             */
            @Override
            public final boolean a()
            {
                return true;
            }

            /**
             * Tags 10 and 18 carry fields 1 and 2; a repeated tag overwrites. Tag 0, or an unknown
             * tag the inherited a(...) refuses, ends the loop after storing the unknown fields.
             */
            public ProvinceBuilder mergeFrom(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                com.google.a.aa.a_2 unknownFields = com.google.a.aa.a(k_());
                while (true)
                {
                    int tag = input.a();
                    switch (tag)
                    {
                    case 0:
                    {
                        b(unknownFields.b());
                        C();
                        break;
                    }
                    case 10:
                        bitField0 |= 1;
                        name = input.l();
                        continue;
                    case 18:
                        bitField0 |= 2;
                        code = input.l();
                        continue;
                    default:
                        if (!a(input, unknownFields, extensionRegistry, tag))
                        {
                            b(unknownFields.b());
                            C();
                            break;
                        }
                        continue;
                    }
                    return this;
                }
            }

            /**
             * Rejects null, sets bit 1, stores the value and calls C().
             */
            public ProvinceBuilder setName(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                name = value;
                C();
                return this;
            }

            /**
             * Rejects null, sets bit 2, stores the value and calls C().
             */
            public ProvinceBuilder setCode(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                code = value;
                C();
                return this;
            }
        }
    }

    /**
     * Marker type shared by Province and ProvinceBuilder.
     */
    public static interface ProvinceOrBuilder
        extends com.google.a.u
    {
    }

    /**
     * Record of seven string fields numbered 1 to 7, all required: firstValue, name, ename, width,
     * level, distance and direction. a() passes only when bitField0 == 0x7F, and a failing Road
     * makes its RoadList, Region and SpatialList fail too.
     */
    public static final class Road extends com.google.a.l
        implements RoadOrBuilder
    {
        private static final long serialVersionUID = 0L;
        private static final Road defaultInstance = new Road(true);
        /**
         * Presence bits: 1 firstValue, 2 name, 4 ename, 8 width, 0x10 level, 0x20 distance, 0x40
         * direction.
         */
        private int bitField0;
        /**
         * Each string field holds a String or a com.google.a.c_2 value, converted by the paired
         * accessors.
         */
        private Object firstValue;
        private Object name;
        private Object ename;
        private Object width;
        private Object level;
        private Object distance;
        private Object direction;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Gives the default instance empty strings; bits stay 0, so it fails a().
         */
        static
        {
            defaultInstance.initFields();
        }

        @Override
        protected com.google.a.r.a_2 b(com.google.a.l.b_2 parent)
        {
            return newBuilderForType(parent);
        }

        @Override
        public com.google.a.r.a_2 t()
        {
            return newBuilderForType();
        }

        @Override
        public com.google.a.s.a_2 u()
        {
            return toBuilder();
        }

        @Override
        public com.google.a.r v()
        {
            return getDefaultInstanceForType();
        }

        private Road(RoadBuilder builder)
        {
            super(builder);
        }

        private Road(boolean noInit)
        {
        }

        public static Road getDefaultInstance()
        {
            return defaultInstance;
        }

        public Road getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Reads the descriptor stored at position 7 by SpatialProto's assigner.
         */
        public static final com.google.a.g.a_2 getDescriptor()
        {
            return SpatialProto.roadDescriptor;
        }

        @Override
        protected com.google.a.l.f h_()
        {
            return SpatialProto.roadFieldTable;
        }

        /**
         * Bit 1; required.
         */
        public boolean hasFirstValue()
        {
            return (bitField0 & 1) == 1;
        }

        /**
         * Converts a com.google.a.c_2 value to a String, storing it only when com.google.a.n.a
         * accepts the bytes.
         */
        public String getFirstValue()
        {
            Object ref = firstValue;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    firstValue = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form for writing and sizing.
         */
        private com.google.a.c_2 getFirstValueBytes()
        {
            Object ref = firstValue;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                firstValue = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 2; required.
         */
        public boolean hasName()
        {
            return (bitField0 & 2) == 2;
        }

        /**
         * Same lazy conversion, for name.
         */
        public String getName()
        {
            Object ref = name;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    name = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of name.
         */
        private com.google.a.c_2 getNameBytes()
        {
            Object ref = name;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                name = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 4; required.
         */
        public boolean hasEname()
        {
            return (bitField0 & 4) == 4;
        }

        /**
         * Same lazy conversion, for ename.
         */
        public String getEname()
        {
            Object ref = ename;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    ename = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of ename.
         */
        private com.google.a.c_2 getEnameBytes()
        {
            Object ref = ename;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                ename = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 8; required.
         */
        public boolean hasWidth()
        {
            return (bitField0 & 8) == 8;
        }

        /**
         * Same lazy conversion, for width; the value is kept as a string, not parsed.
         */
        public String getWidth()
        {
            Object ref = width;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    width = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of width.
         */
        private com.google.a.c_2 getWidthBytes()
        {
            Object ref = width;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                width = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 0x10; required.
         */
        public boolean hasLevel()
        {
            return (bitField0 & 0x10) == 16;
        }

        /**
         * Same lazy conversion, for level; no numeric parsing.
         */
        public String getLevel()
        {
            Object ref = level;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    level = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of level.
         */
        private com.google.a.c_2 getLevelBytes()
        {
            Object ref = level;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                level = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 0x20; required.
         */
        public boolean hasDistance()
        {
            return (bitField0 & 0x20) == 32;
        }

        /**
         * Same lazy conversion, for distance, kept as a string.
         */
        public String getDistance()
        {
            Object ref = distance;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    distance = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of distance.
         */
        private com.google.a.c_2 getDistanceBytes()
        {
            Object ref = distance;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                distance = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Bit 0x40 (64); required.
         */
        public boolean hasDirection()
        {
            return (bitField0 & 0x40) == 64;
        }

        /**
         * Same lazy conversion, for direction.
         */
        public String getDirection()
        {
            Object ref = direction;
            String value;
            if (ref instanceof String)
            {
                value = (String)ref;
            } else
            {
                com.google.a.c_2 bytes = (com.google.a.c_2)ref;
                value = bytes.c();
                if (com.google.a.n.a(bytes))
                {
                    direction = value;
                }
            }
            return value;
        }

        /**
         * com.google.a.c_2 form of direction.
         */
        private com.google.a.c_2 getDirectionBytes()
        {
            Object ref = direction;
            com.google.a.c_2 bytes;
            if (ref instanceof String)
            {
                bytes = com.google.a.c_2.a((String)ref);
                direction = bytes;
            } else
            {
                bytes = (com.google.a.c_2)ref;
            }
            return bytes;
        }

        /**
         * Empty strings for all seven fields of the default instance.
         */
        private void initFields()
        {
            firstValue = "";
            name = "";
            ename = "";
            width = "";
            level = "";
            distance = "";
            direction = "";
        }

        /**
         * Checks the seven bits in field order and stops at the first missing one, storing 0.
         * Example: bitField0 = 0x3F (direction missing) passes six checks, fails hasDirection(),
         * stores 0 and returns false. With all seven set it stores 1 and returns true.
         */
        @Override
        public final boolean a()
        {
            boolean flag = true;
            boolean result = false;
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                // A stored result skips the checks: 1 yields true, 0 yields false.
                result = isInitialized != 1 ? false : flag;
            } else if (!hasFirstValue())
            {
                memoizedIsInitialized = 0;
            } else if (!hasName())
            {
                memoizedIsInitialized = 0;
            } else if (!hasEname())
            {
                memoizedIsInitialized = 0;
            } else if (!hasWidth())
            {
                memoizedIsInitialized = 0;
            } else if (!hasLevel())
            {
                memoizedIsInitialized = 0;
            } else if (!hasDistance())
            {
                memoizedIsInitialized = 0;
            } else if (!hasDirection())
            {
                memoizedIsInitialized = 0;
            } else
            {
                memoizedIsInitialized = 1;
                result = true;
            }
            return result;
        }

        /**
         * Writes present fields 1 to 7 in ascending order, then calls k_().a(output). No a() check
         * is made here, so a partial Road built with buildPartial() still serializes.
         */
        @Override
        public void a(com.google.a.e output)
            throws IOException
        {
            b();
            if ((bitField0 & 1) == 1)
                output.a(1, getFirstValueBytes());
            if ((bitField0 & 2) == 2)
                output.a(2, getNameBytes());
            if ((bitField0 & 4) == 4)
                output.a(3, getEnameBytes());
            if ((bitField0 & 8) == 8)
                output.a(4, getWidthBytes());
            if ((bitField0 & 0x10) == 16)
                output.a(5, getLevelBytes());
            if ((bitField0 & 0x20) == 32)
                output.a(6, getDistanceBytes());
            if ((bitField0 & 0x40) == 64)
                output.a(7, getDirectionBytes());
            k_().a(output);
        }

        /**
         * Memoized sum of com.google.a.e.c(n, bytes) for each present field n from 1 to 7, plus
         * k_().b().
         */
        @Override
        public int b()
        {
            int size = memoizedSerializedSize;
            if (size == -1)
            {
                int dataSize = 0;
                if ((bitField0 & 1) == 1)
                    dataSize = 0 + com.google.a.e.c(1, getFirstValueBytes());
                if ((bitField0 & 2) == 2)
                    dataSize += com.google.a.e.c(2, getNameBytes());
                if ((bitField0 & 4) == 4)
                    dataSize += com.google.a.e.c(3, getEnameBytes());
                if ((bitField0 & 8) == 8)
                    dataSize += com.google.a.e.c(4, getWidthBytes());
                if ((bitField0 & 0x10) == 16)
                    dataSize += com.google.a.e.c(5, getLevelBytes());
                if ((bitField0 & 0x20) == 32)
                    dataSize += com.google.a.e.c(6, getDistanceBytes());
                // Adds direction when bit 0x40 is set, plus k_().b(), and stores the total.
                size = ((bitField0 & 0x40) == 64 ? dataSize + com.google.a.e.c(7, getDirectionBytes()) : dataSize) + k_().b();
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Forwards Java serialization's writeReplace hook to the superclass.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static RoadBuilder newBuilder()
        {
            return RoadBuilder.create();
        }

        public RoadBuilder newBuilderForType()
        {
            return newBuilder();
        }

        /**
         * Merges the prototype into a fresh builder; only present fields carry over.
         */
        public static RoadBuilder newBuilder(Road prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public RoadBuilder toBuilder()
        {
            return newBuilder(this);
        }

        protected RoadBuilder newBuilderForType(com.google.a.l.b_2 parent)
        {
            return new RoadBuilder(parent);
        }

        /**
         * Mutable counterpart of Road, exposing hasX() for each field so that its own a() can
         * check all seven.
         */
        public static final class RoadBuilder extends com.google.a.l.a_2
            implements RoadOrBuilder
        {
            /**
             * Same bit layout as Road.bitField0.
             */
            private int bitField0;
            private Object firstValue = "";
            private Object name = "";
            private Object ename = "";
            private Object width = "";
            private Object level = "";
            private Object distance = "";
            private Object direction = "";

            /**
             * Bridge overrides to the typed methods below; r() and s() use build(), which rejects
             * a Road missing any field.
             */
            @Override
            public com.google.a.a_2.a_3 a(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.a_2.a_3 a(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.a_2.a_3 b()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.b_2.a_2 b(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.b_2.a_2 c()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r.a_2 c(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.s.a_2 c(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone()
                throws CloneNotSupportedException
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.l.a_2 p()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r q()
            {
                return buildPartial();
            }

            @Override
            public com.google.a.r r()
            {
                return build();
            }

            @Override
            public com.google.a.s s()
            {
                return build();
            }

            @Override
            public com.google.a.r v()
            {
                return getDefaultInstanceForType();
            }

            /**
             * Same field table as Road.h_().
             */
            @Override
            protected com.google.a.l.f d()
            {
                return SpatialProto.roadFieldTable;
            }

            private RoadBuilder()
            {
                maybeForceBuilderInitialization();
            }

            private RoadBuilder(com.google.a.l.b_2 parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if (Road.a)
                {
                }
            }

            private static RoadBuilder create()
            {
                return new RoadBuilder();
            }

            /**
             * Snapshot-and-merge copy; fields with clear bits stay absent in the clone.
             */
            public RoadBuilder cloneBuilder()
            {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.a.g.a_2 i_()
            {
                return Road.getDescriptor();
            }

            public Road getDefaultInstanceForType()
            {
                return Road.getDefaultInstance();
            }

            /**
             * Throws the result of b(result) unless all seven fields are present.
             */
            public Road build()
            {
                Road result = buildPartial();
                if (!result.a())
                {
                    throw b(result);
                }
                return result;
            }

            /**
             * Trace with bitField0 = 0x7F: bit 1 keeps 1, then 2, 4, 8, 0x10 and 0x20 are added,
             * and the final step adds 0x40, giving 0x7F. With bitField0 = 0x5F the 0x20 step is
             * skipped and the result is 0x5F.
             */
            public Road buildPartial()
            {
                int toBitField0 = 1;
                Road result = new Road(this);
                int fromBitField0 = bitField0;
                if ((fromBitField0 & 1) != 1)
                    toBitField0 = 0;
                result.firstValue = firstValue;
                if ((fromBitField0 & 2) == 2)
                    toBitField0 |= 2;
                result.name = name;
                if ((fromBitField0 & 4) == 4)
                    toBitField0 |= 4;
                result.ename = ename;
                if ((fromBitField0 & 8) == 8)
                    toBitField0 |= 8;
                result.width = width;
                if ((fromBitField0 & 0x10) == 16)
                    toBitField0 |= 0x10;
                result.level = level;
                if ((fromBitField0 & 0x20) == 32)
                    toBitField0 |= 0x20;
                result.distance = distance;
                int finalBitField0 = (fromBitField0 & 0x40) == 64 ? toBitField0 | 0x40 : toBitField0;
                result.direction = direction;
                result.bitField0 = finalBitField0;
                y();
                return result;
            }

            /**
             * A Road argument merges field by field; others go to the superclass.
             */
            public RoadBuilder mergeFrom(com.google.a.r other)
            {
                RoadBuilder result = this;
                if (other instanceof Road)
                {
                    result = mergeFrom((Road)other);
                } else
                {
                    super.a(other);
                }
                return result;
            }

            /**
             * Present fields replace this builder's values through the setters; two partial Roads
             * can combine into a complete one.
             */
            public RoadBuilder mergeFrom(Road other)
            {
                if (other != Road.getDefaultInstance())
                {
                    if (other.hasFirstValue())
                        setFirstValue(other.getFirstValue());
                    if (other.hasName())
                        setName(other.getName());
                    if (other.hasEname())
                        setEname(other.getEname());
                    if (other.hasWidth())
                        setWidth(other.getWidth());
                    if (other.hasLevel())
                        setLevel(other.getLevel());
                    if (other.hasDistance())
                        setDistance(other.getDistance());
                    if (other.hasDirection())
                        setDirection(other.getDirection());
                    c(other.k_());
                }
                return this;
            }

            /**
             * Evaluated from the builder's bits each time, in the same order as the message's
             * check.
             */
            @Override
            public final boolean a()
            {
                return hasFirstValue() && hasName() && hasEname() && hasWidth() && hasLevel() && hasDistance() && hasDirection();
            }

            /**
             * Tags 10 to 58 step by 8 for fields 1 to 7, each n * 8 + 2; for example, 58 = 7 * 8 +
             * 2 for direction. Each case sets its bit and overwrites, so a repeated field keeps
             * the last value.
             */
            public RoadBuilder mergeFrom(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                com.google.a.aa.a_2 unknownFields = com.google.a.aa.a(k_());
                while (true)
                {
                    int tag = input.a();
                    switch (tag)
                    {
                    case 0:
                    {
                        b(unknownFields.b());
                        C();
                        break;
                    }
                    case 10:
                        bitField0 |= 1;
                        firstValue = input.l();
                        continue;
                    case 18:
                        bitField0 |= 2;
                        name = input.l();
                        continue;
                    case 26:
                        bitField0 |= 4;
                        ename = input.l();
                        continue;
                    case 34:
                        bitField0 |= 8;
                        width = input.l();
                        continue;
                    case 42:
                        bitField0 |= 0x10;
                        level = input.l();
                        continue;
                    case 50:
                        bitField0 |= 0x20;
                        distance = input.l();
                        continue;
                    case 58:
                        bitField0 |= 0x40;
                        direction = input.l();
                        continue;
                    // Unknown tags go to the inherited a(...); a refusal stores the unknown fields
                    // and ends parsing.
                    default:
                        if (!a(input, unknownFields, extensionRegistry, tag))
                        {
                            b(unknownFields.b());
                            C();
                            break;
                        }
                        continue;
                    }
                    return this;
                }
            }

            /**
             * Bit 1 of the builder, read by its a().
             */
            public boolean hasFirstValue()
            {
                return (bitField0 & 1) == 1;
            }

            /**
             * Rejects null, sets bit 1, stores the value and calls C().
             */
            public RoadBuilder setFirstValue(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                firstValue = value;
                C();
                return this;
            }

            /**
             * Bit 2 of the builder.
             */
            public boolean hasName()
            {
                return (bitField0 & 2) == 2;
            }

            /**
             * Rejects null, sets bit 2, stores the value and calls C().
             */
            public RoadBuilder setName(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 2;
                name = value;
                C();
                return this;
            }

            /**
             * Bit 4 of the builder.
             */
            public boolean hasEname()
            {
                return (bitField0 & 4) == 4;
            }

            /**
             * Rejects null, sets bit 4, stores the value and calls C().
             */
            public RoadBuilder setEname(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 4;
                ename = value;
                C();
                return this;
            }

            /**
             * Bit 8 of the builder.
             */
            public boolean hasWidth()
            {
                return (bitField0 & 8) == 8;
            }

            /**
             * Rejects null, sets bit 8, stores the value and calls C().
             */
            public RoadBuilder setWidth(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 8;
                width = value;
                C();
                return this;
            }

            /**
             * Bit 0x10 of the builder.
             */
            public boolean hasLevel()
            {
                return (bitField0 & 0x10) == 16;
            }

            /**
             * Rejects null, sets bit 0x10, stores the value and calls C().
             */
            public RoadBuilder setLevel(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 0x10;
                level = value;
                C();
                return this;
            }

            /**
             * Bit 0x20 of the builder.
             */
            public boolean hasDistance()
            {
                return (bitField0 & 0x20) == 32;
            }

            /**
             * Rejects null, sets bit 0x20, stores the value and calls C().
             */
            public RoadBuilder setDistance(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 0x20;
                distance = value;
                C();
                return this;
            }

            /**
             * Bit 0x40 of the builder.
             */
            public boolean hasDirection()
            {
                return (bitField0 & 0x40) == 64;
            }

            /**
             * Rejects null, sets bit 0x40, stores the value and calls C().
             */
            public RoadBuilder setDirection(String value)
            {
                if (value == null)
                {
                    throw new NullPointerException();
                }
                bitField0 |= 0x40;
                direction = value;
                C();
                return this;
            }
        }
    }

    /**
     * Marker type shared by Road and RoadBuilder.
     */
    public static interface RoadOrBuilder
        extends com.google.a.u
    {
    }

    /**
     * Wraps repeated field 1, a list of Road messages, embedded in Region as field 4. It passes
     * a() only when every Road has all seven fields.
     */
    public static final class RoadList extends com.google.a.l
        implements RoadListOrBuilder
    {
        private static final long serialVersionUID = 0L;
        private static final RoadList defaultInstance = new RoadList(true);
        /**
         * Empty immutable list on the default instance; otherwise the list assigned by
         * buildPartial().
         */
        private List<Road> roads;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Gives the default instance its empty list.
         */
        static
        {
            defaultInstance.initFields();
        }

        @Override
        protected com.google.a.r.a_2 b(com.google.a.l.b_2 parent)
        {
            return newBuilderForType(parent);
        }

        @Override
        public com.google.a.r.a_2 t()
        {
            return newBuilderForType();
        }

        @Override
        public com.google.a.s.a_2 u()
        {
            return toBuilder();
        }

        @Override
        public com.google.a.r v()
        {
            return getDefaultInstanceForType();
        }

        private RoadList(RoadListBuilder builder)
        {
            super(builder);
        }

        private RoadList(boolean noInit)
        {
        }

        public static RoadList getDefaultInstance()
        {
            return defaultInstance;
        }

        public RoadList getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Reads the descriptor stored at position 6 by SpatialProto's assigner.
         */
        public static final com.google.a.g.a_2 getDescriptor()
        {
            return SpatialProto.roadListDescriptor;
        }

        @Override
        protected com.google.a.l.f h_()
        {
            return SpatialProto.roadListFieldTable;
        }

        /**
         * Returns the stored list itself without copying.
         */
        public List<Road> getRoadList()
        {
            return roads;
        }

        /**
         * Number of roads; 0 for the default instance.
         */
        public int getRoadCount()
        {
            return roads.size();
        }

        /**
         * Index must be between 0 and getRoadCount() - 1.
         */
        public Road getRoad(int index)
        {
            return roads.get(index);
        }

        private void initFields()
        {
            roads = Collections.emptyList();
        }

        /**
         * Checks each Road in order and stores 0 at the first that lacks a field; an empty list
         * stores 1. Example: roads whose third entry lacks width store 0 after three checks.
         */
        @Override
        public final boolean a()
        {
            boolean flag = true;
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == -1)
            {
                for (int i = 0; i < getRoadCount(); i++)
                {
                    if (!getRoad(i).a())
                    {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                }
                memoizedIsInitialized = 1;
                return flag;
            }
            if (isInitialized != 1)
            {
                flag = false;
            }
            return flag;
        }

        /**
         * Writes each Road as field 1 in list order after b(), then calls k_().a(output).
         */
        @Override
        public void a(com.google.a.e output)
            throws IOException
        {
            b();
            for (int i = 0; i < roads.size(); i++)
                output.b(1, roads.get(i));

            k_().a(output);
        }

        /**
         * Memoized: com.google.a.e.e(1, road) summed over the list, plus k_().b().
         */
        @Override
        public int b()
        {
            int size = memoizedSerializedSize;
            if (size == -1)
            {
                int dataSize = 0;
                for (int i = 0; i < roads.size(); i++)
                    dataSize += com.google.a.e.e(1, roads.get(i));

                size = k_().b() + dataSize;
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Forwards Java serialization's writeReplace hook to the superclass.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static RoadListBuilder newBuilder()
        {
            return RoadListBuilder.create();
        }

        public RoadListBuilder newBuilderForType()
        {
            return newBuilder();
        }

        /**
         * A fresh builder merges the prototype and adopts its list by reference until the first
         * addRoad.
         */
        public static RoadListBuilder newBuilder(RoadList prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public RoadListBuilder toBuilder()
        {
            return newBuilder(this);
        }

        protected RoadListBuilder newBuilderForType(com.google.a.l.b_2 parent)
        {
            return new RoadListBuilder(parent);
        }

        /**
         * Mutable counterpart of RoadList. Elements live in the plain roads list or, after
         * getRoadsFieldBuilder(), in roadsBuilder_ with roads set to null.
         */
        public static final class RoadListBuilder extends com.google.a.l.a_2
            implements RoadListOrBuilder
        {
            /**
             * Bit 1 set only while roads is an ArrayList owned by this builder.
             */
            private int bitField0;
            /**
             * Null until getRoadsFieldBuilder() creates it.
             */
            private com.google.a.w<Road, Road.RoadBuilder, RoadOrBuilder> roadsBuilder_;
            private List<Road> roads = Collections.emptyList();

            /**
             * Bridge overrides to the typed methods below.
             */
            @Override
            public com.google.a.a_2.a_3 a(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.a_2.a_3 a(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.a_2.a_3 b()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.b_2.a_2 b(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.b_2.a_2 c()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r.a_2 c(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.s.a_2 c(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone()
                throws CloneNotSupportedException
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.l.a_2 p()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r q()
            {
                return buildPartial();
            }

            @Override
            public com.google.a.r r()
            {
                return build();
            }

            @Override
            public com.google.a.s s()
            {
                return build();
            }

            @Override
            public com.google.a.r v()
            {
                return getDefaultInstanceForType();
            }

            /**
             * Same field table as RoadList.h_().
             */
            @Override
            protected com.google.a.l.f d()
            {
                return SpatialProto.roadListFieldTable;
            }

            private RoadListBuilder()
            {
                maybeForceBuilderInitialization();
            }

            private RoadListBuilder(com.google.a.l.b_2 parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When RoadList.a holds, the list moves into roadsBuilder_ at construction.
             */
            private void maybeForceBuilderInitialization()
            {
                if (RoadList.a)
                {
                    getRoadsFieldBuilder();
                }
            }

            private static RoadListBuilder create()
            {
                return new RoadListBuilder();
            }

            /**
             * Snapshot-and-merge copy; the clone and this builder share the read-only list until
             * one of them adds.
             */
            public RoadListBuilder cloneBuilder()
            {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.a.g.a_2 i_()
            {
                return RoadList.getDescriptor();
            }

            public RoadList getDefaultInstanceForType()
            {
                return RoadList.getDefaultInstance();
            }

            /**
             * Throws the result of b(result) when any Road lacks a required field.
             */
            public RoadList build()
            {
                RoadList result = buildPartial();
                if (!result.a())
                {
                    throw b(result);
                }
                return result;
            }

            /**
             * On the plain path an owned list is wrapped unmodifiable and bit 1 cleared, so later
             * addRoad calls copy first and the built RoadList keeps its contents. With
             * roadsBuilder_ present the list comes from its e() call.
             */
            public RoadList buildPartial()
            {
                RoadList result = new RoadList(this);
                int fromBitField0 = bitField0;
                if (roadsBuilder_ == null)
                {
                    if ((bitField0 & 1) == 1)
                    {
                        roads = Collections.unmodifiableList(roads);
                        bitField0 &= ~1;
                    }
                    result.roads = roads;
                } else
                {
                    result.roads = roadsBuilder_.e();
                }
                y();
                return result;
            }

            /**
             * A RoadList argument merges its list; others go to the superclass.
             */
            public RoadListBuilder mergeFrom(com.google.a.r other)
            {
                RoadListBuilder result = this;
                if (other instanceof RoadList)
                {
                    result = mergeFrom((RoadList)other);
                } else
                {
                    super.a(other);
                }
                return result;
            }

            /**
             * An empty builder adopts other's list and clears bit 1; otherwise its list is made
             * private and other's roads are appended after the existing ones.
             */
            public RoadListBuilder mergeFrom(RoadList other)
            {
                com.google.a.w noBuilder = null;
                if (other != RoadList.getDefaultInstance())
                {
                    if (roadsBuilder_ == null)
                    {
                        if (!other.roads.isEmpty())
                        {
                            if (roads.isEmpty())
                            {
                                roads = other.roads;
                                bitField0 &= ~1;
                            } else
                            {
                                ensureRoadsIsMutable();
                                roads.addAll(other.roads);
                            }
                            C();
                        }
                    } else if (!other.roads.isEmpty())
                    {
                        // When roadsBuilder_.d() is true, the builder is rebuilt around other's
                        // list with false for its mutable argument, or left null when RoadList.a
                        // does not hold; otherwise other's list goes to roadsBuilder_.a.
                        if (roadsBuilder_.d())
                        {
                            roadsBuilder_.b();
                            roadsBuilder_ = null;
                            roads = other.roads;
                            bitField0 &= ~1;
                            roadsBuilder_ = RoadList.a ? getRoadsFieldBuilder() : noBuilder;
                        } else
                        {
                            roadsBuilder_.a(other.roads);
                        }
                    }
                    c(other.k_());
                }
                return this;
            }

            /**
             * Requires every Road in the live store to pass its a(); an empty builder passes.
             */
            @Override
            public final boolean a()
            {
                boolean initialized = false;
                for (int i = 0; i < getRoadsCount(); i++)
                {
                    if (!getRoad(i).a())
                    {
                        return initialized;
                    }
                }
                initialized = true;
                return initialized;
            }

            /**
             * Each tag 10 holds one nested Road, read into a fresh RoadBuilder and appended with
             * buildPartial(), so a Road missing fields is kept and only caught by a later check.
             */
            public RoadListBuilder mergeFrom(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                com.google.a.aa.a_2 unknownFields = com.google.a.aa.a(k_());
                while (true)
                {
                    int tag = input.a();
                    switch (tag)
                    {
                    case 0:
                    {
                        b(unknownFields.b());
                        C();
                        break;
                    }
                    case 10:
                    {
                        Road.RoadBuilder subBuilder = Road.newBuilder();
                        input.a(subBuilder, extensionRegistry);
                        addRoad(subBuilder.buildPartial());
                        continue;
                    }
                    default:
                        if (!a(input, unknownFields, extensionRegistry, tag))
                        {
                            b(unknownFields.b());
                            C();
                            break;
                        }
                        continue;
                    }
                    return this;
                }
            }

            /**
             * Copies a shared or immutable list into a new ArrayList once and sets bit 1.
             */
            private void ensureRoadsIsMutable()
            {
                if ((bitField0 & 1) != 1)
                {
                    roads = new ArrayList<>(roads);
                    bitField0 |= 1;
                }
            }

            /**
             * Counts from the live store.
             */
            public int getRoadsCount()
            {
                return roadsBuilder_ == null ? roads.size() : roadsBuilder_.c();
            }

            /**
             * Reads from the live store; out-of-range indexes fail there.
             */
            public Road getRoad(int index)
            {
                return roadsBuilder_ == null ? roads.get(index) : roadsBuilder_.a(index);
            }

            /**
             * Null throws on the plain path before any change; on the roadsBuilder_ path the value
             * goes to roadsBuilder_.a.
             */
            public RoadListBuilder addRoad(Road value)
            {
                if (roadsBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    ensureRoadsIsMutable();
                    roads.add(value);
                    C();
                } else
                {
                    roadsBuilder_.a(value);
                }
                return this;
            }

            /**
             * Creates roadsBuilder_ once, passing true for the mutable argument only when bit 1 is
             * set, then nulls roads.
             */
            private com.google.a.w<Road, Road.RoadBuilder, RoadOrBuilder> getRoadsFieldBuilder()
            {
                boolean mutable = true;
                if (roadsBuilder_ == null)
                {
                    roadsBuilder_ = new com.google.a.w<>(roads, (bitField0 & 1) != 1 ? false : mutable, B(), A());
                    roads = null;
                }
                return roadsBuilder_;
            }
        }
    }

    /**
     * Marker type shared by RoadList and RoadListBuilder.
     */
    public static interface RoadListOrBuilder
        extends com.google.a.u
    {
    }

    /**
     * Groups one region's data as six nested messages: Province (1), City (2), Area as district
     * (3), RoadList (4), PoiList (5) and CrossList (6). The first three must be present; the three
     * lists are optional but must pass their own a() when present.
     */
    public static final class Region extends com.google.a.l
        implements RegionOrBuilder
    {
        private static final long serialVersionUID = 0L;
        private static final Region defaultInstance = new Region(true);
        /**
         * Presence bits: 1 province, 2 city, 4 district, 8 roads, 0x10 pois, 0x20 crosses.
         */
        private int bitField0;
        /**
         * Each nested field holds its type's default instance until set, so getters never return
         * null on the default Region.
         */
        private Province province;
        private City city;
        private Area district;
        private RoadList roads;
        private PoiList pois;
        private CrossList crosses;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Fills the default instance's six nested fields with default instances.
         */
        static
        {
            defaultInstance.initFields();
        }

        @Override
        protected com.google.a.r.a_2 b(com.google.a.l.b_2 parent)
        {
            return newBuilderForType(parent);
        }

        @Override
        public com.google.a.r.a_2 t()
        {
            return newBuilderForType();
        }

        @Override
        public com.google.a.s.a_2 u()
        {
            return toBuilder();
        }

        @Override
        public com.google.a.r v()
        {
            return getDefaultInstanceForType();
        }

        private Region(RegionBuilder builder)
        {
            super(builder);
        }

        private Region(boolean noInit)
        {
        }

        public static Region getDefaultInstance()
        {
            return defaultInstance;
        }

        public Region getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Reads the descriptor stored at position 2 by SpatialProto's assigner.
         */
        public static final com.google.a.g.a_2 getDescriptor()
        {
            return SpatialProto.regionDescriptor;
        }

        @Override
        protected com.google.a.l.f h_()
        {
            return SpatialProto.regionFieldTable;
        }

        /**
         * Bit 1; required by a().
         */
        public boolean hasProvince()
        {
            return (bitField0 & 1) == 1;
        }

        /**
         * Returns the stored Province, the Province default when bit 1 is clear.
         */
        public Province getProvince()
        {
            return province;
        }

        /**
         * Bit 2; required by a().
         */
        public boolean hasCity()
        {
            return (bitField0 & 2) == 2;
        }

        public City getCity()
        {
            return city;
        }

        /**
         * Bit 4; required by a(). The district is stored as an Area.
         */
        public boolean hasDistrict()
        {
            return (bitField0 & 4) == 4;
        }

        public Area getDistrict()
        {
            return district;
        }

        /**
         * Bit 8; optional, but when set the RoadList must pass its own a().
         */
        public boolean hasRoads()
        {
            return (bitField0 & 8) == 8;
        }

        public RoadList getRoads()
        {
            return roads;
        }

        /**
         * Bit 0x10; optional, checked like roads when present.
         */
        public boolean hasPois()
        {
            return (bitField0 & 0x10) == 16;
        }

        public PoiList getPois()
        {
            return pois;
        }

        /**
         * Bit 0x20; optional, checked like roads when present.
         */
        public boolean hasCrosses()
        {
            return (bitField0 & 0x20) == 32;
        }

        public CrossList getCrosses()
        {
            return crosses;
        }

        /**
         * Default instances for all six nested fields; no bits set, so the default Region fails
         * a().
         */
        private void initFields()
        {
            province = Province.getDefaultInstance();
            city = City.getDefaultInstance();
            district = Area.getDefaultInstance();
            roads = RoadList.getDefaultInstance();
            pois = PoiList.getDefaultInstance();
            crosses = CrossList.getDefaultInstance();
        }

        /**
         * Requires province, city and district to be present, then checks each present list.
         * Example: province, city and district set plus a RoadList whose one Road lacks direction
         * stores 0, because Road.a() fails inside RoadList.a(). An absent list is never checked.
         */
        @Override
        public final boolean a()
        {
            boolean flag = true;
            boolean result = false;
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                // A stored result is reused: 1 yields true, 0 yields false.
                result = isInitialized != 1 ? false : flag;
            } else if (!hasProvince())
            {
                memoizedIsInitialized = 0;
            } else if (!hasCity())
            {
                memoizedIsInitialized = 0;
            } else if (!hasDistrict())
            {
                memoizedIsInitialized = 0;
            } else if (hasRoads() && !getRoads().a())
            {
                memoizedIsInitialized = 0;
            } else if (hasPois() && !getPois().a())
            {
                memoizedIsInitialized = 0;
            } else if (hasCrosses() && !getCrosses().a())
            {
                memoizedIsInitialized = 0;
            } else
            {
                memoizedIsInitialized = 1;
                result = true;
            }
            return result;
        }

        /**
         * Writes each present nested message with output.b in field order 1 to 6, then calls
         * k_().a(output); b() runs first to memoize sizes.
         */
        @Override
        public void a(com.google.a.e output)
            throws IOException
        {
            b();
            if ((bitField0 & 1) == 1)
                output.b(1, province);
            if ((bitField0 & 2) == 2)
                output.b(2, city);
            if ((bitField0 & 4) == 4)
                output.b(3, district);
            if ((bitField0 & 8) == 8)
                output.b(4, roads);
            if ((bitField0 & 0x10) == 16)
                output.b(5, pois);
            if ((bitField0 & 0x20) == 32)
                output.b(6, crosses);
            k_().a(output);
        }

        /**
         * Memoized sum of com.google.a.e.e(n, message) for each present nested field, plus
         * k_().b().
         */
        @Override
        public int b()
        {
            int size = memoizedSerializedSize;
            if (size == -1)
            {
                int dataSize = 0;
                if ((bitField0 & 1) == 1)
                    dataSize = 0 + com.google.a.e.e(1, province);
                if ((bitField0 & 2) == 2)
                    dataSize += com.google.a.e.e(2, city);
                if ((bitField0 & 4) == 4)
                    dataSize += com.google.a.e.e(3, district);
                if ((bitField0 & 8) == 8)
                    dataSize += com.google.a.e.e(4, roads);
                if ((bitField0 & 0x10) == 16)
                    dataSize += com.google.a.e.e(5, pois);
                // Adds the crosses entry when bit 0x20 is set, plus k_().b(), and stores the
                // total.
                size = ((bitField0 & 0x20) == 32 ? dataSize + com.google.a.e.e(6, crosses) : dataSize) + k_().b();
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Forwards Java serialization's writeReplace hook to the superclass.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static RegionBuilder newBuilder()
        {
            return RegionBuilder.create();
        }

        public RegionBuilder newBuilderForType()
        {
            return newBuilder();
        }

        /**
         * Merges the prototype into a fresh builder; each present nested message goes through its
         * mergeX method.
         */
        public static RegionBuilder newBuilder(Region prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public RegionBuilder toBuilder()
        {
            return newBuilder(this);
        }

        protected RegionBuilder newBuilderForType(com.google.a.l.b_2 parent)
        {
            return new RegionBuilder(parent);
        }

        /**
         * Mutable counterpart of Region. Each nested field is held either directly or, after its
         * getXFieldBuilder() call, in the matching builder_ field with the direct field nulled;
         * every accessor checks the builder_ field first.
         */
        public static final class RegionBuilder extends com.google.a.l.a_2
            implements RegionOrBuilder
        {
            /**
             * Same bit layout as Region.bitField0.
             */
            private int bitField0;
            /**
             * Each of these stays null until its getXFieldBuilder() creates it.
             */
            private com.google.a.x<Province, Province.ProvinceBuilder, ProvinceOrBuilder> provinceBuilder_;
            private com.google.a.x<City, City.CityBuilder, CityOrBuilder> cityBuilder_;
            private com.google.a.x<Area, Area.AreaBuilder, AreaOrBuilder> districtBuilder_;
            private com.google.a.x<RoadList, RoadList.RoadListBuilder, RoadListOrBuilder> roadsBuilder_;
            private com.google.a.x<PoiList, PoiList.PoiListBuilder, PoiListOrBuilder> poisBuilder_;
            private com.google.a.x<CrossList, CrossList.CrossListBuilder, CrossListOrBuilder> crossesBuilder_;
            /**
             * Each direct field starts as its type's default instance, which mergeX uses to choose
             * replace over merge.
             */
            private Province province = Province.getDefaultInstance();
            private City city = City.getDefaultInstance();
            private Area district = Area.getDefaultInstance();
            private RoadList roads = RoadList.getDefaultInstance();
            private PoiList pois = PoiList.getDefaultInstance();
            private CrossList crosses = CrossList.getDefaultInstance();

            /**
             * Bridge overrides to the typed methods below; r() and s() use build(), which enforces
             * the three required nested fields.
             */
            @Override
            public com.google.a.a_2.a_3 a(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.a_2.a_3 a(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.a_2.a_3 b()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.b_2.a_2 b(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.b_2.a_2 c()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r.a_2 c(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.s.a_2 c(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone()
                throws CloneNotSupportedException
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.l.a_2 p()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r q()
            {
                return buildPartial();
            }

            @Override
            public com.google.a.r r()
            {
                return build();
            }

            @Override
            public com.google.a.s s()
            {
                return build();
            }

            @Override
            public com.google.a.r v()
            {
                return getDefaultInstanceForType();
            }

            /**
             * Same field table as Region.h_().
             */
            @Override
            protected com.google.a.l.f d()
            {
                return SpatialProto.regionFieldTable;
            }

            private RegionBuilder()
            {
                maybeForceBuilderInitialization();
            }

            private RegionBuilder(com.google.a.l.b_2 parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When Region.a holds, all six nested values move into their builder_ fields at
             * construction.
             */
            private void maybeForceBuilderInitialization()
            {
                if (Region.a)
                {
                    getProvinceFieldBuilder();
                    getCityFieldBuilder();
                    getDistrictFieldBuilder();
                    getRoadsFieldBuilder();
                    getPoisFieldBuilder();
                    getCrossesFieldBuilder();
                }
            }

            private static RegionBuilder create()
            {
                return new RegionBuilder();
            }

            /**
             * Snapshot-and-merge copy; each nested message reaches the clone through its mergeX
             * method.
             */
            public RegionBuilder cloneBuilder()
            {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.a.g.a_2 i_()
            {
                return Region.getDescriptor();
            }

            public Region getDefaultInstanceForType()
            {
                return Region.getDefaultInstance();
            }

            /**
             * Throws the result of b(result) unless province, city and district are present and
             * any present list passes its check.
             */
            public Region build()
            {
                Region result = buildPartial();
                if (!result.a())
                {
                    throw b(result);
                }
                return result;
            }

            /**
             * For each of the six fields, copies the bit and takes the value from the builder_
             * field's c() when that exists, else from the direct field. Trace with bitField0 =
             * 0b000111: toBitField0 becomes 1, 3 and then 7, and the three list bits stay clear.
             */
            public Region buildPartial()
            {
                Region result = new Region(this);
                int fromBitField0 = bitField0;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1)
                    toBitField0 = 1;
                if (provinceBuilder_ == null)
                    result.province = province;
                else
                    result.province = provinceBuilder_.c();
                if ((fromBitField0 & 2) == 2)
                    toBitField0 |= 2;
                if (cityBuilder_ == null)
                    result.city = city;
                else
                    result.city = cityBuilder_.c();
                if ((fromBitField0 & 4) == 4)
                    toBitField0 |= 4;
                if (districtBuilder_ == null)
                    result.district = district;
                else
                    result.district = districtBuilder_.c();
                if ((fromBitField0 & 8) == 8)
                    toBitField0 |= 8;
                if (roadsBuilder_ == null)
                    result.roads = roads;
                else
                    result.roads = roadsBuilder_.c();
                if ((fromBitField0 & 0x10) == 16)
                    toBitField0 |= 0x10;
                if (poisBuilder_ == null)
                    result.pois = pois;
                else
                    result.pois = poisBuilder_.c();
                if ((fromBitField0 & 0x20) == 32)
                    toBitField0 |= 0x20;
                if (crossesBuilder_ == null)
                    result.crosses = crosses;
                else
                    result.crosses = crossesBuilder_.c();
                result.bitField0 = toBitField0;
                y();
                return result;
            }

            /**
             * A Region argument merges nested field by nested field; others go to the superclass.
             */
            public RegionBuilder mergeFrom(com.google.a.r other)
            {
                RegionBuilder result = this;
                if (other instanceof Region)
                {
                    result = mergeFrom((Region)other);
                } else
                {
                    super.a(other);
                }
                return result;
            }

            /**
             * Each present nested field of other is combined through its mergeX method, so nested
             * strings follow last-wins and nested lists concatenate.
             */
            public RegionBuilder mergeFrom(Region other)
            {
                if (other != Region.getDefaultInstance())
                {
                    if (other.hasProvince())
                        mergeProvince(other.getProvince());
                    if (other.hasCity())
                        mergeCity(other.getCity());
                    if (other.hasDistrict())
                        mergeDistrict(other.getDistrict());
                    if (other.hasRoads())
                        mergeRoads(other.getRoads());
                    if (other.hasPois())
                        mergePois(other.getPois());
                    if (other.hasCrosses())
                        mergeCrosses(other.getCrosses());
                    c(other.k_());
                }
                return this;
            }

            /**
             * Same rule as the message's a(), computed from the builder each time with no stored
             * result.
             */
            @Override
            public final boolean a()
            {
                return hasProvince() && hasCity() && hasDistrict() && (!hasRoads() || getRoads().a()) && (!hasPois() || getPois().a()) && (!hasCrosses() || getCrosses().a());
            }

            /**
             * For tags 10 to 50, one per nested field, an existing value is copied into a fresh
             * sub-builder before the nested bytes are read. Repeated occurrences therefore
             * combine: two tag-34 blocks of 2 and 3 roads yield 5 roads.
             */
            public RegionBuilder mergeFrom(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                com.google.a.aa.a_2 unknownFields = com.google.a.aa.a(k_());
                while (true)
                {
                    int tag = input.a();
                    switch (tag)
                    {
                    case 0:
                    {
                        b(unknownFields.b());
                        C();
                        break;
                    }
                    case 10:
                    {
                        Province.ProvinceBuilder subBuilder = Province.newBuilder();
                        if (hasProvince())
                            subBuilder.mergeFrom(getProvince());
                        input.a(subBuilder, extensionRegistry);
                        // Stored with buildPartial(), so an incomplete Province is accepted here
                        // and only caught by a() checks.
                        setProvince(subBuilder.buildPartial());
                        continue;
                    }
                    case 18:
                    {
                        City.CityBuilder subBuilder = City.newBuilder();
                        if (hasCity())
                            subBuilder.mergeFrom(getCity());
                        input.a(subBuilder, extensionRegistry);
                        setCity(subBuilder.buildPartial());
                        continue;
                    }
                    case 26:
                    {
                        Area.AreaBuilder subBuilder = Area.newBuilder();
                        if (hasDistrict())
                            subBuilder.mergeFrom(getDistrict());
                        input.a(subBuilder, extensionRegistry);
                        setDistrict(subBuilder.buildPartial());
                        continue;
                    }
                    case 34:
                    {
                        RoadList.RoadListBuilder subBuilder = RoadList.newBuilder();
                        if (hasRoads())
                            subBuilder.mergeFrom(getRoads());
                        input.a(subBuilder, extensionRegistry);
                        setRoads(subBuilder.buildPartial());
                        continue;
                    }
                    case 42:
                    {
                        PoiList.PoiListBuilder subBuilder = PoiList.newBuilder();
                        if (hasPois())
                            subBuilder.mergeFrom(getPois());
                        input.a(subBuilder, extensionRegistry);
                        setPois(subBuilder.buildPartial());
                        continue;
                    }
                    case 50:
                    {
                        CrossList.CrossListBuilder subBuilder = CrossList.newBuilder();
                        if (hasCrosses())
                            subBuilder.mergeFrom(getCrosses());
                        input.a(subBuilder, extensionRegistry);
                        setCrosses(subBuilder.buildPartial());
                        continue;
                    }
                    default:
                        if (!a(input, unknownFields, extensionRegistry, tag))
                        {
                            b(unknownFields.b());
                            C();
                            break;
                        }
                        continue;
                    }
                    return this;
                }
            }

            /**
             * Bit 1, set by setProvince, mergeProvince or tag 10.
             */
            public boolean hasProvince()
            {
                return (bitField0 & 1) == 1;
            }

            /**
             * Reads from provinceBuilder_.b() once that exists, since province is null from then
             * on.
             */
            public Province getProvince()
            {
                return provinceBuilder_ == null ? province : provinceBuilder_.b();
            }

            /**
             * On the direct path, null throws before any change. Both paths set bit 1.
             */
            public RegionBuilder setProvince(Province value)
            {
                if (provinceBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    province = value;
                    C();
                } else
                {
                    provinceBuilder_.a(value);
                }
                bitField0 |= 1;
                return this;
            }

            /**
             * With a non-default Province already present, a builder seeded with it merges value,
             * so value's present fields win. Otherwise value replaces the field. Both paths set
             * bit 1.
             */
            public RegionBuilder mergeProvince(Province value)
            {
                if (provinceBuilder_ == null)
                {
                    if ((bitField0 & 1) == 1 && province != Province.getDefaultInstance())
                    {
                        province = Province.newBuilder(province).mergeFrom(value).buildPartial();
                    } else
                    {
                        province = value;
                    }
                    C();
                } else
                {
                    provinceBuilder_.b(value);
                }
                bitField0 |= 1;
                return this;
            }

            /**
             * Creates provinceBuilder_ once from the current value and nulls province.
             */
            private com.google.a.x<Province, Province.ProvinceBuilder, ProvinceOrBuilder> getProvinceFieldBuilder()
            {
                if (provinceBuilder_ == null)
                {
                    provinceBuilder_ = new com.google.a.x<>(province, B(), A());
                    province = null;
                }
                return provinceBuilder_;
            }

            /**
             * Bit 2, set by setCity, mergeCity or tag 18.
             */
            public boolean hasCity()
            {
                return (bitField0 & 2) == 2;
            }

            /**
             * Reads from cityBuilder_.b() once that exists.
             */
            public City getCity()
            {
                return cityBuilder_ == null ? city : cityBuilder_.b();
            }

            /**
             * On the direct path, null throws before any change; both paths set bit 2.
             */
            public RegionBuilder setCity(City value)
            {
                if (cityBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    city = value;
                    C();
                } else
                {
                    cityBuilder_.a(value);
                }
                bitField0 |= 2;
                return this;
            }

            /**
             * Combines with a non-default City already present, otherwise replaces; sets bit 2
             * either way.
             */
            public RegionBuilder mergeCity(City value)
            {
                if (cityBuilder_ == null)
                {
                    if ((bitField0 & 2) == 2 && city != City.getDefaultInstance())
                    {
                        city = City.newBuilder(city).mergeFrom(value).buildPartial();
                    } else
                    {
                        city = value;
                    }
                    C();
                } else
                {
                    cityBuilder_.b(value);
                }
                bitField0 |= 2;
                return this;
            }

            /**
             * Creates cityBuilder_ once and nulls city.
             */
            private com.google.a.x<City, City.CityBuilder, CityOrBuilder> getCityFieldBuilder()
            {
                if (cityBuilder_ == null)
                {
                    cityBuilder_ = new com.google.a.x<>(city, B(), A());
                    city = null;
                }
                return cityBuilder_;
            }

            /**
             * Bit 4, set by setDistrict, mergeDistrict or tag 26.
             */
            public boolean hasDistrict()
            {
                return (bitField0 & 4) == 4;
            }

            /**
             * Reads from districtBuilder_.b() once that exists.
             */
            public Area getDistrict()
            {
                return districtBuilder_ == null ? district : districtBuilder_.b();
            }

            /**
             * On the direct path, null throws before any change; both paths set bit 4.
             */
            public RegionBuilder setDistrict(Area value)
            {
                if (districtBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    district = value;
                    C();
                } else
                {
                    districtBuilder_.a(value);
                }
                bitField0 |= 4;
                return this;
            }

            /**
             * Combines with a non-default Area already present, otherwise replaces; sets bit 4.
             */
            public RegionBuilder mergeDistrict(Area value)
            {
                if (districtBuilder_ == null)
                {
                    if ((bitField0 & 4) == 4 && district != Area.getDefaultInstance())
                    {
                        district = Area.newBuilder(district).mergeFrom(value).buildPartial();
                    } else
                    {
                        district = value;
                    }
                    C();
                } else
                {
                    districtBuilder_.b(value);
                }
                bitField0 |= 4;
                return this;
            }

            /**
             * Creates districtBuilder_ once and nulls district.
             */
            private com.google.a.x<Area, Area.AreaBuilder, AreaOrBuilder> getDistrictFieldBuilder()
            {
                if (districtBuilder_ == null)
                {
                    districtBuilder_ = new com.google.a.x<>(district, B(), A());
                    district = null;
                }
                return districtBuilder_;
            }

            /**
             * Bit 8, set by setRoads, mergeRoads or tag 34.
             */
            public boolean hasRoads()
            {
                return (bitField0 & 8) == 8;
            }

            /**
             * Reads from roadsBuilder_.b() once that exists.
             */
            public RoadList getRoads()
            {
                return roadsBuilder_ == null ? roads : roadsBuilder_.b();
            }

            /**
             * On the direct path, null throws before any change; setting replaces the whole list,
             * unlike mergeRoads.
             */
            public RegionBuilder setRoads(RoadList value)
            {
                if (roadsBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    roads = value;
                    C();
                } else
                {
                    roadsBuilder_.a(value);
                }
                bitField0 |= 8;
                return this;
            }

            /**
             * With a non-default RoadList present, the two are combined through RoadListBuilder.
             * On its plain-list path the new builder adopts the current 3 roads, then copies
             * before appending value's 2, giving 5 without changing either input. Otherwise value
             * replaces the field.
             */
            public RegionBuilder mergeRoads(RoadList value)
            {
                if (roadsBuilder_ == null)
                {
                    if ((bitField0 & 8) == 8 && roads != RoadList.getDefaultInstance())
                    {
                        roads = RoadList.newBuilder(roads).mergeFrom(value).buildPartial();
                    } else
                    {
                        roads = value;
                    }
                    C();
                } else
                {
                    roadsBuilder_.b(value);
                }
                bitField0 |= 8;
                return this;
            }

            /**
             * Creates roadsBuilder_ once and nulls roads.
             */
            private com.google.a.x<RoadList, RoadList.RoadListBuilder, RoadListOrBuilder> getRoadsFieldBuilder()
            {
                if (roadsBuilder_ == null)
                {
                    roadsBuilder_ = new com.google.a.x<>(roads, B(), A());
                    roads = null;
                }
                return roadsBuilder_;
            }

            /**
             * Bit 0x10, set by setPois, mergePois or tag 42.
             */
            public boolean hasPois()
            {
                return (bitField0 & 0x10) == 16;
            }

            /**
             * Reads from poisBuilder_.b() once that exists.
             */
            public PoiList getPois()
            {
                return poisBuilder_ == null ? pois : poisBuilder_.b();
            }

            /**
             * On the direct path, null throws before any change; the whole PoiList is replaced.
             */
            public RegionBuilder setPois(PoiList value)
            {
                if (poisBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    pois = value;
                    C();
                } else
                {
                    poisBuilder_.a(value);
                }
                bitField0 |= 0x10;
                return this;
            }

            /**
             * Combines with a non-default PoiList by appending value's POIs after the current
             * ones, otherwise replaces; sets bit 0x10.
             */
            public RegionBuilder mergePois(PoiList value)
            {
                if (poisBuilder_ == null)
                {
                    if ((bitField0 & 0x10) == 16 && pois != PoiList.getDefaultInstance())
                    {
                        pois = PoiList.newBuilder(pois).mergeFrom(value).buildPartial();
                    } else
                    {
                        pois = value;
                    }
                    C();
                } else
                {
                    poisBuilder_.b(value);
                }
                bitField0 |= 0x10;
                return this;
            }

            /**
             * Creates poisBuilder_ once and nulls pois.
             */
            private com.google.a.x<PoiList, PoiList.PoiListBuilder, PoiListOrBuilder> getPoisFieldBuilder()
            {
                if (poisBuilder_ == null)
                {
                    poisBuilder_ = new com.google.a.x<>(pois, B(), A());
                    pois = null;
                }
                return poisBuilder_;
            }

            /**
             * Bit 0x20, set by setCrosses, mergeCrosses or tag 50.
             */
            public boolean hasCrosses()
            {
                return (bitField0 & 0x20) == 32;
            }

            /**
             * Reads from crossesBuilder_.b() once that exists.
             */
            public CrossList getCrosses()
            {
                return crossesBuilder_ == null ? crosses : crossesBuilder_.b();
            }

            /**
             * On the direct path, null throws before any change; the whole CrossList is replaced.
             */
            public RegionBuilder setCrosses(CrossList value)
            {
                if (crossesBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    crosses = value;
                    C();
                } else
                {
                    crossesBuilder_.a(value);
                }
                bitField0 |= 0x20;
                return this;
            }

            /**
             * Combines with a non-default CrossList by appending value's crosses, otherwise
             * replaces; sets bit 0x20.
             */
            public RegionBuilder mergeCrosses(CrossList value)
            {
                if (crossesBuilder_ == null)
                {
                    if ((bitField0 & 0x20) == 32 && crosses != CrossList.getDefaultInstance())
                    {
                        crosses = CrossList.newBuilder(crosses).mergeFrom(value).buildPartial();
                    } else
                    {
                        crosses = value;
                    }
                    C();
                } else
                {
                    crossesBuilder_.b(value);
                }
                bitField0 |= 0x20;
                return this;
            }

            /**
             * Creates crossesBuilder_ once and nulls crosses.
             */
            private com.google.a.x<CrossList, CrossList.CrossListBuilder, CrossListOrBuilder> getCrossesFieldBuilder()
            {
                if (crossesBuilder_ == null)
                {
                    crossesBuilder_ = new com.google.a.x<>(crosses, B(), A());
                    crosses = null;
                }
                return crossesBuilder_;
            }
        }
    }

    /**
     * Marker type shared by Region and RegionBuilder.
     */
    public static interface RegionOrBuilder
        extends com.google.a.u
    {
    }

    /**
     * Top-level message: repeated field 1 of Region entries. It passes a() only when every Region
     * does, which in turn checks their nested records, and parseFrom(byte[]) is the only entry
     * here that starts from raw bytes.
     */
    public static final class SpatialList extends com.google.a.l
        implements SpatialListOrBuilder
    {
        private static final long serialVersionUID = 0L;
        private static final SpatialList defaultInstance = new SpatialList(true);
        /**
         * Empty immutable list on the default instance; otherwise the list assigned by
         * buildPartial().
         */
        private List<Region> regions;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        /**
         * Gives the default instance its empty list.
         */
        static
        {
            defaultInstance.initFields();
        }

        @Override
        protected com.google.a.r.a_2 b(com.google.a.l.b_2 parent)
        {
            return newBuilderForType(parent);
        }

        @Override
        public com.google.a.r.a_2 t()
        {
            return newBuilderForType();
        }

        @Override
        public com.google.a.s.a_2 u()
        {
            return toBuilder();
        }

        @Override
        public com.google.a.r v()
        {
            return getDefaultInstanceForType();
        }

        private SpatialList(SpatialListBuilder builder)
        {
            super(builder);
        }

        private SpatialList(boolean noInit)
        {
        }

        public static SpatialList getDefaultInstance()
        {
            return defaultInstance;
        }

        public SpatialList getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * Reads the descriptor stored at position 1 by SpatialProto's assigner.
         */
        public static final com.google.a.g.a_2 getDescriptor()
        {
            return SpatialProto.spatialDescriptor;
        }

        @Override
        protected com.google.a.l.f h_()
        {
            return SpatialProto.spatialFieldTable;
        }

        /**
         * Returns the stored list itself without copying.
         */
        public List<Region> getRegionList()
        {
            return regions;
        }

        /**
         * Number of regions; 0 for the default instance.
         */
        public int getRegionCount()
        {
            return regions.size();
        }

        /**
         * Index must be between 0 and getRegionCount() - 1.
         */
        public Region getRegion(int index)
        {
            return regions.get(index);
        }

        private void initFields()
        {
            regions = Collections.emptyList();
        }

        /**
         * Checks each Region in order, storing 0 at the first failure; that failure may come from
         * a Road or Cross several levels down. An empty list stores 1.
         */
        @Override
        public final boolean a()
        {
            boolean flag = true;
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == -1)
            {
                for (int i = 0; i < getRegionCount(); i++)
                {
                    if (!getRegion(i).a())
                    {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                }
                memoizedIsInitialized = 1;
                return flag;
            }
            if (isInitialized != 1)
            {
                flag = false;
            }
            return flag;
        }

        /**
         * Writes each Region as field 1 in list order after b(), then calls k_().a(output).
         */
        @Override
        public void a(com.google.a.e output)
            throws IOException
        {
            b();
            for (int i = 0; i < regions.size(); i++)
                output.b(1, regions.get(i));

            k_().a(output);
        }

        /**
         * Memoized: com.google.a.e.e(1, region) summed over the list, plus k_().b().
         */
        @Override
        public int b()
        {
            int size = memoizedSerializedSize;
            if (size == -1)
            {
                int dataSize = 0;
                for (int i = 0; i < regions.size(); i++)
                    dataSize += com.google.a.e.e(1, regions.get(i));

                size = k_().b() + dataSize;
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Forwards Java serialization's writeReplace hook to the superclass.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        /**
         * Passes the bytes to a fresh builder's inherited a(data) and casts the returned builder
         * back. buildParsed() then checks every Region, so a stream with a Region missing its
         * province fails here with com.google.a.o rather than returning a partial list.
         */
        public static SpatialList parseFrom(byte[] data)
            throws com.google.a.o
        {
            return ((SpatialListBuilder)newBuilder().a(data)).buildParsed();
        }

        public static SpatialListBuilder newBuilder()
        {
            return SpatialListBuilder.create();
        }

        public SpatialListBuilder newBuilderForType()
        {
            return newBuilder();
        }

        /**
         * A fresh builder merges the prototype and adopts its region list by reference until the
         * first addRegion.
         */
        public static SpatialListBuilder newBuilder(SpatialList prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public SpatialListBuilder toBuilder()
        {
            return newBuilder(this);
        }

        protected SpatialListBuilder newBuilderForType(com.google.a.l.b_2 parent)
        {
            return new SpatialListBuilder(parent);
        }

        /**
         * Mutable counterpart of SpatialList. Regions live in the plain list or, after
         * getRegionsFieldBuilder(), in regionsBuilder_ with regions set to null.
         */
        public static final class SpatialListBuilder extends com.google.a.l.a_2
            implements SpatialListOrBuilder
        {
            /**
             * Bit 1 set only while regions is an ArrayList owned by this builder.
             */
            private int bitField0;
            /**
             * Null until getRegionsFieldBuilder() creates it.
             */
            private com.google.a.w<Region, Region.RegionBuilder, RegionOrBuilder> regionsBuilder_;
            private List<Region> regions = Collections.emptyList();

            /**
             * Bridge overrides to the typed methods below.
             */
            @Override
            public com.google.a.a_2.a_3 a(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.a_2.a_3 a(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.a_2.a_3 b()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.b_2.a_2 b(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.google.a.b_2.a_2 c()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r.a_2 c(com.google.a.r other)
            {
                return mergeFrom(other);
            }

            @Override
            public com.google.a.s.a_2 c(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone()
                throws CloneNotSupportedException
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.l.a_2 p()
            {
                return cloneBuilder();
            }

            @Override
            public com.google.a.r q()
            {
                return buildPartial();
            }

            @Override
            public com.google.a.r r()
            {
                return build();
            }

            @Override
            public com.google.a.s s()
            {
                return build();
            }

            @Override
            public com.google.a.r v()
            {
                return getDefaultInstanceForType();
            }

            /**
             * Same field table as SpatialList.h_().
             */
            @Override
            protected com.google.a.l.f d()
            {
                return SpatialProto.spatialFieldTable;
            }

            private SpatialListBuilder()
            {
                maybeForceBuilderInitialization();
            }

            private SpatialListBuilder(com.google.a.l.b_2 parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When SpatialList.a holds, the list moves into regionsBuilder_ at construction.
             */
            private void maybeForceBuilderInitialization()
            {
                if (SpatialList.a)
                {
                    getRegionsFieldBuilder();
                }
            }

            private static SpatialListBuilder create()
            {
                return new SpatialListBuilder();
            }

            /**
             * Snapshot-and-merge copy; the clone shares the now read-only list until either side
             * adds.
             */
            public SpatialListBuilder cloneBuilder()
            {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.a.g.a_2 i_()
            {
                return SpatialList.getDescriptor();
            }

            public SpatialList getDefaultInstanceForType()
            {
                return SpatialList.getDefaultInstance();
            }

            /**
             * Throws the result of b(result) when any Region fails its check; buildParsed() below
             * differs only in what it throws.
             */
            public SpatialList build()
            {
                SpatialList result = buildPartial();
                if (!result.a())
                {
                    throw b(result);
                }
                return result;
            }

            // Like build(), but reports missing required fields as a parse error.
            private SpatialList buildParsed()
                throws com.google.a.o
            {
                SpatialList result = buildPartial();
                if (!result.a())
                {
                    throw b(result).a();
                }
                return result;
            }

            /**
             * On the plain path an owned list is wrapped unmodifiable and bit 1 cleared, so a
             * later addRegion copies first and the built SpatialList keeps its contents. With
             * regionsBuilder_ present the list comes from its e() call.
             */
            public SpatialList buildPartial()
            {
                SpatialList result = new SpatialList(this);
                int fromBitField0 = bitField0;
                if (regionsBuilder_ == null)
                {
                    if ((bitField0 & 1) == 1)
                    {
                        regions = Collections.unmodifiableList(regions);
                        bitField0 &= ~1;
                    }
                    result.regions = regions;
                } else
                {
                    result.regions = regionsBuilder_.e();
                }
                y();
                return result;
            }

            /**
             * A SpatialList argument merges its list; others go to the superclass.
             */
            public SpatialListBuilder mergeFrom(com.google.a.r other)
            {
                SpatialListBuilder result = this;
                if (other instanceof SpatialList)
                {
                    result = mergeFrom((SpatialList)other);
                } else
                {
                    super.a(other);
                }
                return result;
            }

            /**
             * An empty builder adopts other's list and clears bit 1; otherwise its list is made
             * private and other's regions are appended after the existing ones.
             */
            public SpatialListBuilder mergeFrom(SpatialList other)
            {
                com.google.a.w noBuilder = null;
                if (other != SpatialList.getDefaultInstance())
                {
                    if (regionsBuilder_ == null)
                    {
                        if (!other.regions.isEmpty())
                        {
                            if (regions.isEmpty())
                            {
                                regions = other.regions;
                                bitField0 &= ~1;
                            } else
                            {
                                ensureRegionsIsMutable();
                                regions.addAll(other.regions);
                            }
                            C();
                        }
                    } else if (!other.regions.isEmpty())
                    {
                        // When regionsBuilder_.d() is true, the builder is rebuilt around other's
                        // list with false for its mutable argument, or left null when
                        // SpatialList.a does not hold; otherwise other's list goes to
                        // regionsBuilder_.a.
                        if (regionsBuilder_.d())
                        {
                            regionsBuilder_.b();
                            regionsBuilder_ = null;
                            regions = other.regions;
                            bitField0 &= ~1;
                            regionsBuilder_ = SpatialList.a ? getRegionsFieldBuilder() : noBuilder;
                        } else
                        {
                            regionsBuilder_.a(other.regions);
                        }
                    }
                    c(other.k_());
                }
                return this;
            }

            /**
             * Requires every Region in the live store to pass its a(); an empty builder passes.
             */
            @Override
            public final boolean a()
            {
                boolean initialized = false;
                for (int i = 0; i < getRegionsCount(); i++)
                {
                    if (!getRegion(i).a())
                    {
                        return initialized;
                    }
                }
                initialized = true;
                return initialized;
            }

            /**
             * Each tag 10 holds one nested Region, read into a fresh RegionBuilder and appended
             * with buildPartial(), so regions accumulate in stream order and are checked only by
             * buildParsed(), build() or a().
             */
            public SpatialListBuilder mergeFrom(com.google.a.d_2 input, com.google.a.j extensionRegistry)
                throws IOException
            {
                com.google.a.aa.a_2 unknownFields = com.google.a.aa.a(k_());
                while (true)
                {
                    int tag = input.a();
                    switch (tag)
                    {
                    case 0:
                    {
                        b(unknownFields.b());
                        C();
                        break;
                    }
                    case 10:
                    {
                        Region.RegionBuilder subBuilder = Region.newBuilder();
                        input.a(subBuilder, extensionRegistry);
                        addRegion(subBuilder.buildPartial());
                        continue;
                    }
                    default:
                        if (!a(input, unknownFields, extensionRegistry, tag))
                        {
                            b(unknownFields.b());
                            C();
                            break;
                        }
                        continue;
                    }
                    return this;
                }
            }

            /**
             * Copies a shared or immutable list into a new ArrayList once and sets bit 1.
             */
            private void ensureRegionsIsMutable()
            {
                if ((bitField0 & 1) != 1)
                {
                    regions = new ArrayList<>(regions);
                    bitField0 |= 1;
                }
            }

            /**
             * Counts from the live store.
             */
            public int getRegionsCount()
            {
                return regionsBuilder_ == null ? regions.size() : regionsBuilder_.c();
            }

            /**
             * Reads from the live store; out-of-range indexes fail there.
             */
            public Region getRegion(int index)
            {
                return regionsBuilder_ == null ? regions.get(index) : regionsBuilder_.a(index);
            }

            /**
             * Null throws on the plain path before any change; on the regionsBuilder_ path the
             * value goes to regionsBuilder_.a.
             */
            public SpatialListBuilder addRegion(Region value)
            {
                if (regionsBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    ensureRegionsIsMutable();
                    regions.add(value);
                    C();
                } else
                {
                    regionsBuilder_.a(value);
                }
                return this;
            }

            /**
             * Creates regionsBuilder_ once, passing true for the mutable argument only when bit 1
             * is set, then nulls regions so no path reads a stale list.
             */
            private com.google.a.w<Region, Region.RegionBuilder, RegionOrBuilder> getRegionsFieldBuilder()
            {
                boolean mutable = true;
                if (regionsBuilder_ == null)
                {
                    regionsBuilder_ = new com.google.a.w<>(regions, (bitField0 & 1) != 1 ? false : mutable, B(), A());
                    regions = null;
                }
                return regionsBuilder_;
            }
        }
    }

    /**
     * Marker type shared by SpatialList and SpatialListBuilder.
     */
    public static interface SpatialListOrBuilder
        extends com.google.a.u
    {
    }

}
