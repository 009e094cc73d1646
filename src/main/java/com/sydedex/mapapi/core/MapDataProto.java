/*
 * Defines three message types, Tile, TileList and Settings, each a value class with no setters
 * paired with a mutable builder, plus the static descriptors and accessor tables they share. The
 * static initializer builds the file descriptor with GeoProto's descriptor as its dependency, then
 * stores each message's descriptor and accessor table in private static fields that the nested
 * getDescriptor, h_ and builder d() methods read. Bytes enter through TileList.parseFrom, which
 * reads each embedded Tile with a fresh TileBuilder, collects the tiles, and only afterwards
 * checks through buildParsed that every tile has a label. The a(output) and b() methods write or
 * size only the fields whose presence bits are set, in field-number order.
 */
package com.sydedex.mapapi.core;

public final class MapDataProto {

  public static com.google.a.g.f getDescriptor() {
    return fileDescriptor;
  }

  /**
   * Assigned only inside the assigner callback of the static block; every per-message descriptor
   * below is looked up through it.
   */
  private static com.google.a.g.f
      fileDescriptor;
  /**
   * Each message gets a descriptor and accessor table pair, filled in by the assigner. Java runs
   * this class's static block the first time a nested class reads one of these fields, so Tile,
   * TileList and Settings never need to trigger it themselves.
   */
  private static com.google.a.g.a_2
    internal_static_mapdata_Tile_descriptor;
  private static
    com.google.a.l.f
      internal_static_mapdata_Tile_fieldAccessorTable;
  private static com.google.a.g.a_2
    internal_static_mapdata_TileList_descriptor;
  private static
    com.google.a.l.f
      internal_static_mapdata_TileList_fieldAccessorTable;
  private static com.google.a.g.a_2
    internal_static_mapdata_Settings_descriptor;
  private static
    com.google.a.l.f
      internal_static_mapdata_Settings_fieldAccessorTable;

  // Builds the file descriptor, then the descriptor and accessor table of each message.
  static {
    // Descriptor source handed to f.a together with the dependency array and the assigner.
    String[]
      descriptorData = {
      ""
    };
    // The callback that f.a receives; it captures the built root and derives everything else from
    // it, so none of the fields above are usable until it has run.
    com.google.a.g.f.a_2 assigner =
      new com.google.a.g.f.a_2() {
        public com.google.a.i 
            a(
                com.google.a.g.f root) {
          // fileDescriptor must be stored before the lookups below, because each of them goes
          // through getDescriptor(), which only returns this field and would otherwise hand back
          // null.
          fileDescriptor = root;
          // Message positions are fixed by index: Settings is taken from position 0, TileList from
          // 1 and Tile from 2 of the list d() returns, and each cast descriptor is then paired
          // with the matching class below.
          internal_static_mapdata_Settings_descriptor =
            (com.google.a.g.a_2) getDescriptor().d().get(0);
          // The accessor table pairs the descriptor with a name array holding one entry per
          // Settings field (location plus text1 to text10, eleven in all) and with the message and
          // builder classes.
          internal_static_mapdata_Settings_fieldAccessorTable = new
            com.google.a.l.f(
              internal_static_mapdata_Settings_descriptor,
              new String[] { "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , },
              com.sydedex.mapapi.core.MapDataProto.Settings.class,
              com.sydedex.mapapi.core.MapDataProto.Settings.SettingsBuilder.class);
          internal_static_mapdata_TileList_descriptor =
            (com.google.a.g.a_2) getDescriptor().d().get(1);
          // TileList has a single field, so its name array has one entry.
          internal_static_mapdata_TileList_fieldAccessorTable = new
            com.google.a.l.f(
              internal_static_mapdata_TileList_descriptor,
              new String[] { "" , },
              com.sydedex.mapapi.core.MapDataProto.TileList.class,
              com.sydedex.mapapi.core.MapDataProto.TileList.TileListBuilder.class);
          internal_static_mapdata_Tile_descriptor =
            (com.google.a.g.a_2) getDescriptor().d().get(2);
          // Tile's name array has three entries, one each for name, description and label.
          internal_static_mapdata_Tile_fieldAccessorTable = new
            com.google.a.l.f(
              internal_static_mapdata_Tile_descriptor,
              new String[] { "" , "" , "" , },
              com.sydedex.mapapi.core.MapDataProto.Tile.class,
              com.sydedex.mapapi.core.MapDataProto.Tile.TileBuilder.class);
          return null;
        }
      };
    // GeoProto's descriptor is passed as the only dependency because Settings.location holds a
    // GeoProto.GeoPoint.
    com.google.a.g.f
      .a(descriptorData,
        new com.google.a.g.f[] {
          com.sydedex.mapapi.core.GeoProto.a(),
        }, assigner);
  }

  /**
   * Message with three string fields where only label is required; instances come from
   * TileBuilder.buildPartial or are the shared default instance.
   */
  public static final class Tile extends
      com.google.a.l implements
      TileOrBuilder {
    /**
     * Used by buildPartial, which fills the fields right after this constructor returns.
     */
    private Tile(TileBuilder builder) {
      super(builder);
    }
    /**
     * Used only to create the default instance; fields stay null until the static block calls
     * initFields.
     */
    private Tile(boolean noInit) {}
    
    /**
     * Shared empty Tile with every presence bit clear; because label is unset, a() on it returns
     * false.
     */
    private static final Tile defaultInstance;
    public static Tile getDefaultInstance() {
      return defaultInstance;
    }
    
    /**
     * Instance-side route to the same shared default, reached through v().
     */
    public Tile getDefaultTileInstance() {
      return defaultInstance;
    }
    
    public static final com.google.a.g.a_2
        getDescriptor() {
      return MapDataProto.internal_static_mapdata_Tile_descriptor;
    }

    /**
     * Points at the accessor table built in MapDataProto's static block.
     */
    protected com.google.a.l.f
        h_() {
      return MapDataProto.internal_static_mapdata_Tile_fieldAccessorTable;
    }
    
    /**
     * Presence mask: 0x1 for name, 0x2 for description, 0x4 for label. A field is written and
     * sized only when its bit is set, whatever value it holds.
     */
    private int bitField0;
    /**
     * Holds either a String or a c_2; getName and getNameBytes convert between the two and cache
     * whichever form they last produced.
     */
    private Object name;
    public boolean hasName() {
      return ((bitField0 & 0x00000001) == 0x00000001);
    }
    /**
     * A String is returned as is. Otherwise the c_2 is converted through c(), and the String
     * replaces the cached value only when n.a accepts the bytes; if it does not, each later call
     * converts again.
     */
    public String getName() {
      Object ref = name;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          name = s;
        }
        return s;
      }
    }
    /**
     * The reverse conversion: a String is encoded once with c_2.a and the result cached, so
     * repeated writes and size checks reuse the same c_2 instead of encoding again.
     */
    private com.google.a.c_2
        getNameBytes() {
      Object ref = name;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        name = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    /**
     * Same String-or-c_2 caching as name, with presence bit 0x2.
     */
    private Object description;
    public boolean hasDescription() {
      return ((bitField0 & 0x00000002) == 0x00000002);
    }
    public String getDescription() {
      Object ref = description;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          description = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getDescriptionBytes() {
      Object ref = description;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        description = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    /**
     * Same String-or-c_2 caching as name, with presence bit 0x4; this is the one field a()
     * requires.
     */
    private Object label;
    public boolean hasLabel() {
      return ((bitField0 & 0x00000004) == 0x00000004);
    }
    public String getLabel() {
      Object ref = label;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          label = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getLabelBytes() {
      Object ref = label;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        label = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    /**
     * Puts empty strings into all three fields so the default instance never returns null from a
     * getter.
     */
    private void initFields() {
      name = "";
      description = "";
      label = "";
    }
    /**
     * Tri-state cache for a(): -1 not yet computed, 0 false, 1 true. It is never reset, which
     * holds because Tile has no setters after construction.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Validity check: a Tile passes only when its label presence bit is set; name and description
     * may be missing. For example, a mask of 0x3 gives false while 0x4 gives true.
     */
    public final boolean a() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasLabel()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Fields are written in order 1, 2, 3, each only when its bit is set, followed by whatever
     * k_() returns. b() is called first so memoizedSerializedSize is filled before any bytes go
     * out.
     */
    public void a(com.google.a.e output)
                        throws java.io.IOException {
      b();
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        output.a(1, getNameBytes());
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        output.a(2, getDescriptionBytes());
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        output.a(3, getLabelBytes());
      }
      k_()
          .a(output);
    }
    
    /**
     * -1 marks the size as not yet computed; the first call to b() stores the total.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Adds the c(fieldNumber, bytes) sizes of each present string field plus k_().b(), then caches
     * the sum. With only label present, the total is c(3, labelBytes) plus the k_() part.
     */
    public int b() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += com.google.a.e
          .c(1, getNameBytes());
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        size += com.google.a.e
          .c(2, getDescriptionBytes());
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        size += com.google.a.e
          .c(3, getLabelBytes());
      }
      size += k_().b();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    /**
     * Delegates to the superclass, so Java serialization goes through whatever object it returns.
     */
    @java.lang.Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    
    /**
     * Factories: newBuilder and createBuilder give an empty builder, while newBuilderFrom and
     * toBuilder give one carrying a copy of every present field of the prototype.
     */
    public static TileBuilder newBuilder() { return TileBuilder.create(); }
    public TileBuilder createBuilder() { return TileBuilder.create(); }
    public static TileBuilder newBuilderFrom(Tile prototype) { return TileBuilder.create().mergeTile(prototype); }
    public TileBuilder toBuilder() { return newBuilderFrom(this); }
    /**
     * Builder attached to a parent; only reached through the b(parent) override below.
     */
    protected TileBuilder newBuilderForParent(
        com.google.a.l.b_2 parent) {
      TileBuilder builder = new TileBuilder(parent);
      return builder;
    }
    /**
     * The following overrides map the superclass's abstract methods onto the named methods above.
     */
    @java.lang.Override
    protected com.google.a.r.a_2 b(
        com.google.a.l.b_2 parent) {
      return newBuilderForParent(parent);
    }
    @java.lang.Override
    public com.google.a.r.a_2 t() {
      return createBuilder();
    }
    @java.lang.Override
    public com.google.a.s.a_2 u() {
      return toBuilder();
    }
    @java.lang.Override
    public com.google.a.r v() {
      return getDefaultTileInstance();
    }
    /**
     * Mutable counterpart of Tile; its own bitField0 records which setters or parsed fields have
     * been applied, and buildPartial copies that mask into the message.
     */
    public static final class TileBuilder extends
        com.google.a.l.a_2
        implements TileOrBuilder {
      /**
       * Every one of these overrides forwards to mergeFromCodedStream, mergeFromMessage,
       * cloneBuilder, buildPartial, buildValidated or getDefaultTile, so changing a named method
       * changes all of its aliases.
       */
      @java.lang.Override
      public com.google.a.a_2.a_3 a(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        return mergeFromCodedStream(input, extensionRegistry);
      }
      @java.lang.Override
      public com.google.a.a_2.a_3 a(com.google.a.r other) {
        return mergeFromMessage(other);
      }
      @java.lang.Override
      public com.google.a.a_2.a_3 b() {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.b_2.a_2 b(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        return mergeFromCodedStream(input, extensionRegistry);
      }
      @java.lang.Override
      public com.google.a.b_2.a_2 c() {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.r.a_2 c(com.google.a.r other) {
        return mergeFromMessage(other);
      }
      @java.lang.Override
      public com.google.a.s.a_2 c(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        return mergeFromCodedStream(input, extensionRegistry);
      }
      @java.lang.Override
      public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.l.a_2 p() {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.r q() {
        return buildPartial();
      }
      @java.lang.Override
      public com.google.a.r r() {
        return buildValidated();
      }
      @java.lang.Override
      public com.google.a.s s() {
        return buildValidated();
      }
      @java.lang.Override
      public com.google.a.r v() {
        return getDefaultTile();
      }
    
      /**
       * Same accessor table the Tile message returns from h_.
       */
      protected com.google.a.l.f
          d() {
        return MapDataProto.internal_static_mapdata_Tile_fieldAccessorTable;
      }
      
      // Construct using com.sydedex.mapapi.core.MapDataProto.Tile.newBuilder()
      private TileBuilder() {
        maybeForceBuilderInitialization();
      }
      
      private TileBuilder(
          com.google.a.l.b_2 parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // Tile has no message fields that would need a field builder
        if (Tile.a) {
        }
      }
      /**
       * Single point where fresh builders are made, used by newBuilder and cloneBuilder.
       */
      private static TileBuilder create() {
        return new TileBuilder();
      }
      
      /**
       * Copies by snapshot: builds a partial Tile from the current state and merges it into a new
       * builder, so later edits to either builder do not affect the other.
       */
      public TileBuilder cloneBuilder() {
        return create().mergeTile(buildPartial());
      }
    
      public com.google.a.g.a_2
          i_() {
        return Tile.getDescriptor();
      }
      
      public Tile getDefaultTile() {
        return Tile.getDefaultInstance();
      }
      
      /**
       * Builds first, then throws what b(result) returns if the Tile lacks a label.
       */
      public Tile buildValidated() {
        Tile result = buildPartial();
        if (!result.a()) {
          throw b(result);
        }
        return result;
      }
      /**
       * Presence bits are copied one at a time into a fresh mask, while the three values are
       * copied unconditionally. Example: a builder mask of 0x5 yields a Tile with name and label
       * present, and description holding whatever the builder had but reported as absent.
       */
      public Tile buildPartial() {
        Tile result = new Tile(this);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.name = name;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.description = description;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.label = label;
        result.bitField0 = to_bitField0_;
        // Called after the copy is complete and before the Tile is handed out.
        y();
        return result;
      }
      
      
      /**
       * A Tile goes through the typed field-by-field merge; any other message type goes to the
       * superclass's a(other).
       */
      public TileBuilder mergeFromMessage(com.google.a.r other) {
        if (other instanceof Tile) {
          return mergeTile((Tile)other);
        } else {
          super.a(other);
          return this;
        }
      }
      
      /**
       * The default instance is skipped by identity since it has nothing set. Otherwise each field
       * present in other overwrites the builder's value and sets its bit, while absent fields
       * leave the builder untouched.
       */
      public TileBuilder mergeTile(Tile other) {
        if (other == Tile.getDefaultInstance()) return this;
        if (other.hasName()) {
          setName(other.getName());
        }
        if (other.hasDescription()) {
          setDescription(other.getDescription());
        }
        if (other.hasLabel()) {
          setLabel(other.getLabel());
        }
        c(other.k_());
        return this;
      }
      
      /**
       * Builder-side validity check matching Tile.a(), but not cached, because the builder's
       * fields can still change.
       */
      public final boolean a() {
        if (!hasLabel()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Reads tags until tag 0 or until the superclass's a(...) declines one; at both exits the
       * collected unknown-field builder is stored back through b(...) before C() runs.
       */
      public TileBuilder mergeFromCodedStream(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        // Seeded from this builder's existing k_() so that fields collected earlier survive the
        // rebuild.
        com.google.a.aa.a_2 unknownFields =
          com.google.a.aa.a(
            this.k_());
        while (true) {
          // A tag packs the field number and wire type as fieldNumber << 3 | wireType under the
          // protocol buffer encoding.
          int tag = input.a();
          switch (tag) {
            // Tag 0 marks the end of the input.
            case 0:
              this.b(unknownFields.b());
              this.C();
              return this;
            // Although it comes first in the switch, Java only takes the default branch when no
            // case label below matches. Unknown tags are handed to a(...) with the unknown-field
            // builder, and parsing stops if it returns false.
            default: {
              if (!a(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.b(unknownFields.b());
                this.C();
                return this;
              }
              break;
            }
            // 10 = 1 << 3 | 2: field 1 (name) in length-delimited form. 18 and 26 below follow the
            // same pattern for fields 2 and 3.
            case 10: {
              bitField0 |= 0x00000001;
              name = input.l();
              break;
            }
            case 18: {
              bitField0 |= 0x00000002;
              description = input.l();
              break;
            }
            case 26: {
              bitField0 |= 0x00000004;
              label = input.l();
              break;
            }
          }
        }
      }
      
      /**
       * Presence mask with the same bit layout as Tile.bitField0.
       */
      private int bitField0;
      
      /**
       * Starts as an empty string, so buildPartial copies a non-null value even when setName was
       * never called.
       */
      private Object name = "";
      /**
       * A null value is rejected before the bit is set, so a failed call leaves the builder
       * unchanged; on success the bit is set and C() is called.
       */
      public TileBuilder setName(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000001;
        name = value;
        C();
        return this;
      }
      
      private Object description = "";
      public TileBuilder setDescription(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000002;
        description = value;
        C();
        return this;
      }
      
      private Object label = "";
      /**
       * Used by the builder's own a() to check the required label.
       */
      public boolean hasLabel() {
        return ((bitField0 & 0x00000004) == 0x00000004);
      }
      /**
       * Same null rule as setName; setting label is what lets buildValidated succeed.
       */
      public TileBuilder setLabel(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000004;
        label = value;
        C();
        return this;
      }
    }
    
    static {
      // The default instance is built without a builder and filled with empty strings, so its mask
      // stays 0.
      defaultInstance = new Tile(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Common type of Tile and TileBuilder; it declares no methods beyond those of com.google.a.u.
   */
  public interface TileOrBuilder
      extends com.google.a.u {
    
  }
  /**
   * Message with one repeated Tile field. It is the only message here with a parseFrom entry
   * point.
   */
  public static final class TileList extends
      com.google.a.l implements
      TileListOrBuilder {
    private TileList(TileListBuilder builder) {
      super(builder);
    }
    private TileList(boolean noInit) {}
    
    private static final TileList defaultInstance;
    public static TileList getDefaultInstance() {
      return defaultInstance;
    }
    
    public TileList getDefaultTileListInstance() {
      return defaultInstance;
    }
    
    public static final com.google.a.g.a_2
        getDescriptor() {
      return MapDataProto.internal_static_mapdata_TileList_descriptor;
    }

    protected com.google.a.l.f
        h_() {
      return MapDataProto.internal_static_mapdata_TileList_fieldAccessorTable;
    }
    
    /**
     * Stores the tiles in field order; the list may be shared with the builder that made it.
     */
    private java.util.List<Tile> tiles;
    /**
     * Returns the stored list itself, not a copy.
     */
    public java.util.List<Tile> getTilesList() {
      return tiles;
    }
    public int getTilesCount() {
      return tiles.size();
    }
    public Tile getTiles(int index) {
      return tiles.get(index);
    }
    
    private void initFields() {
      tiles = java.util.Collections.<Tile>emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Valid when each tile passes its own a(), that is, each has a label; an empty list is valid.
     * The result is cached like Tile's.
     */
    public final boolean a() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      for (int i = 0; i < getTilesCount(); i++) {
        if (!getTiles(i).a()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes each tile as field 1 in list order, then the k_() part, after b() has cached the
     * size.
     */
    public void a(com.google.a.e output)
                        throws java.io.IOException {
      b();
      for (int i = 0; i < tiles.size(); i++) {
        output.b(1, tiles.get(i));
      }
      k_()
          .a(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Sums e(1, tile) over all tiles plus k_().b(); with zero tiles only the k_() part remains.
     */
    public int b() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      for (int i = 0; i < tiles.size(); i++) {
        size += com.google.a.e
          .e(1, tiles.get(i));
      }
      size += k_().b();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Parses the bytes through a builder, which runs mergeFromCodedStream for each tile, then
     * buildParsed checks the labels, so a tile without a label fails here rather than at parse
     * time.
     */
    public static TileList parseFrom(
        byte[] data)
        throws com.google.a.o {
      return ((TileListBuilder) newBuilder().a(data)).buildParsed();
    }
    public static TileListBuilder newBuilder() { return TileListBuilder.create(); }
    public TileListBuilder createBuilder() { return TileListBuilder.create(); }
    public static TileListBuilder newBuilderFrom(TileList prototype) { return TileListBuilder.create().mergeTileList(prototype); }
    public TileListBuilder toBuilder() { return newBuilderFrom(this); }
    protected TileListBuilder newBuilderForParent(
        com.google.a.l.b_2 parent) {
      TileListBuilder builder = new TileListBuilder(parent);
      return builder;
    }
    @java.lang.Override
    protected com.google.a.r.a_2 b(
        com.google.a.l.b_2 parent) {
      return newBuilderForParent(parent);
    }
    @java.lang.Override
    public com.google.a.r.a_2 t() {
      return createBuilder();
    }
    @java.lang.Override
    public com.google.a.s.a_2 u() {
      return toBuilder();
    }
    @java.lang.Override
    public com.google.a.r v() {
      return getDefaultTileListInstance();
    }
    /**
     * Builder for TileList. Tiles live either in the plain list or, once getTilesFieldBuilder has
     * run, in tilesBuilder_, and every accessor checks tilesBuilder_ for null to choose between
     * them.
     */
    public static final class TileListBuilder extends
        com.google.a.l.a_2
        implements TileListOrBuilder {
      @java.lang.Override
      public com.google.a.a_2.a_3 a(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        return mergeFromCodedStream(input, extensionRegistry);
      }
      @java.lang.Override
      public com.google.a.a_2.a_3 a(com.google.a.r other) {
        return mergeFromMessage(other);
      }
      @java.lang.Override
      public com.google.a.a_2.a_3 b() {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.b_2.a_2 b(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        return mergeFromCodedStream(input, extensionRegistry);
      }
      @java.lang.Override
      public com.google.a.b_2.a_2 c() {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.r.a_2 c(com.google.a.r other) {
        return mergeFromMessage(other);
      }
      @java.lang.Override
      public com.google.a.s.a_2 c(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        return mergeFromCodedStream(input, extensionRegistry);
      }
      @java.lang.Override
      public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.l.a_2 p() {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.r q() {
        return buildPartial();
      }
      @java.lang.Override
      public com.google.a.r r() {
        return buildValidated();
      }
      @java.lang.Override
      public com.google.a.s s() {
        return buildValidated();
      }
      @java.lang.Override
      public com.google.a.r v() {
        return getDefaultTileList();
      }
    
      protected com.google.a.l.f
          d() {
        return MapDataProto.internal_static_mapdata_TileList_fieldAccessorTable;
      }
      
      // Construct using com.sydedex.mapapi.core.MapDataProto.TileList.newBuilder()
      private TileListBuilder() {
        maybeForceBuilderInitialization();
      }
      
      private TileListBuilder(
          com.google.a.l.b_2 parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the inherited TileList.a flag is set, the field builder is created at once, so from
       * then on tiles is null and every access goes through tilesBuilder_.
       */
      private void maybeForceBuilderInitialization() {
        if (TileList.a) {
          getTilesFieldBuilder();
        }
      }
      private static TileListBuilder create() {
        return new TileListBuilder();
      }
      
      /**
       * Same snapshot-and-merge copy as TileBuilder.cloneBuilder; because buildPartial freezes the
       * list, the new builder copies it before its first add.
       */
      public TileListBuilder cloneBuilder() {
        return create().mergeTileList(buildPartial());
      }
    
      public com.google.a.g.a_2
          i_() {
        return TileList.getDescriptor();
      }
      
      public TileList getDefaultTileList() {
        return TileList.getDefaultInstance();
      }
      
      /**
       * Throws what b(result) returns when any tile lacks a label.
       */
      public TileList buildValidated() {
        TileList result = buildPartial();
        if (!result.a()) {
          throw b(result);
        }
        return result;
      }
      // Like buildValidated, but reports a missing required field as a parse error
      private TileList buildParsed()
          throws com.google.a.o {
        // Same check as buildValidated, but the exception from b(result) is turned into its a()
        // form so that it matches the declared throws clause of parseFrom.
        TileList result = buildPartial();
        if (!result.a()) {
          throw b(result).a();
        }
        return result;
      }
      /**
       * In the plain-list path the builder and the new TileList end up sharing one list object;
       * the field-builder path takes its list from tilesBuilder_.e().
       */
      public TileList buildPartial() {
        TileList result = new TileList(this);
        int from_bitField0_ = bitField0;
        if (tilesBuilder_ == null) {
          // Bit 0x1 here means the builder owns a private ArrayList. The list is wrapped
          // unmodifiable and the bit cleared, so the next addTiles copies the list instead of
          // changing the one the message now holds.
          if (((bitField0 & 0x00000001) == 0x00000001)) {
            tiles = java.util.Collections.unmodifiableList(tiles);
            bitField0 = (bitField0 & ~0x00000001);
          }
          result.tiles = tiles;
        } else {
          result.tiles = tilesBuilder_.e();
        }
        y();
        return result;
      }
      
      
      /**
       * Typed merge for TileList, superclass a(other) for other message types.
       */
      public TileListBuilder mergeFromMessage(com.google.a.r other) {
        if (other instanceof TileList) {
          return mergeTileList((TileList)other);
        } else {
          super.a(other);
          return this;
        }
      }
      
      /**
       * Appends other's tiles after the builder's own; the default instance is skipped by
       * identity.
       */
      public TileListBuilder mergeTileList(TileList other) {
        if (other == TileList.getDefaultInstance()) return this;
        if (tilesBuilder_ == null) {
          if (!other.tiles.isEmpty()) {
            // With an empty builder list, other's list is adopted without copying and the
            // ownership bit cleared. Example: adopting 3 tiles and then calling addTiles copies
            // those 3 into a new ArrayList and adds a fourth, leaving other's list untouched.
            if (tiles.isEmpty()) {
              tiles = other.tiles;
              bitField0 = (bitField0 & ~0x00000001);
            } else {
              // Otherwise the builder's list is made private first, then other's tiles are
              // appended.
              ensureTilesIsMutable();
              tiles.addAll(other.tiles);
            }
            C();
          }
        } else {
          // Field-builder path: when tilesBuilder_.d() holds, the field builder is dropped after
          // calling b() on it, other's list is adopted, and a new field builder is made only if
          // TileList.a is set. Otherwise other's tiles are passed to tilesBuilder_.a.
          if (!other.tiles.isEmpty()) {
            if (tilesBuilder_.d()) {
              tilesBuilder_.b();
              tilesBuilder_ = null;
              tiles = other.tiles;
              bitField0 = (bitField0 & ~0x00000001);
              tilesBuilder_ = 
                TileList.a ?
                   getTilesFieldBuilder() : null;
            } else {
              tilesBuilder_.a(other.tiles);
            }
          }
        }
        c(other.k_());
        return this;
      }
      
      /**
       * Uncached version of TileList.a() that reads through getTilesCount and getTiles, so it
       * works in both storage modes.
       */
      public final boolean a() {
        for (int i = 0; i < getTilesCount(); i++) {
          if (!getTiles(i).a()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Same tag loop as in TileBuilder; only field 1 is known here.
       */
      public TileListBuilder mergeFromCodedStream(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        com.google.a.aa.a_2 unknownFields =
          com.google.a.aa.a(
            this.k_());
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              this.b(unknownFields.b());
              this.C();
              return this;
            default: {
              if (!a(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.b(unknownFields.b());
                this.C();
                return this;
              }
              break;
            }
            // Each embedded tile is parsed into its own fresh builder and added with buildPartial,
            // not buildValidated, so tiles without a label are accepted at this step and only
            // rejected later by buildParsed or buildValidated.
            case 10: {
              Tile.TileBuilder subBuilder = Tile.newBuilder();
              input.a(subBuilder, extensionRegistry);
              addTiles(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      /**
       * Here bit 0x1 does not mark presence; it marks that tiles is a private ArrayList this
       * builder may change.
       */
      private int bitField0;
      
      /**
       * Starts as the shared empty list, which cannot be changed, so ensureTilesIsMutable must run
       * before any add.
       */
      private java.util.List<Tile> tiles =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write: when the ownership bit is clear, the current contents are copied into a new
       * ArrayList and the bit set, so adopted or frozen lists are never changed in place.
       */
      private void ensureTilesIsMutable() {
        if (!((bitField0 & 0x00000001) == 0x00000001)) {
          tiles = new java.util.ArrayList<Tile>(tiles);
          bitField0 |= 0x00000001;
         }
      }
      /**
       * Once created, this replaces the plain list, which getTilesFieldBuilder sets to null.
       */
      private com.google.a.w<
          Tile, Tile.TileBuilder, TileOrBuilder> tilesBuilder_;
      
      /**
       * Counts from whichever store is active; the same null check on tilesBuilder_ guards
       * getTiles.
       */
      public int getTilesCount() {
        if (tilesBuilder_ == null) {
          return tiles.size();
        } else {
          return tilesBuilder_.c();
        }
      }
      public Tile getTiles(int index) {
        if (tilesBuilder_ == null) {
          return tiles.get(index);
        } else {
          return tilesBuilder_.a(index);
        }
      }
      /**
       * In the plain-list path null is rejected, the list made private, the tile appended and C()
       * called; in the field-builder path the value goes straight to tilesBuilder_.a.
       */
      public TileListBuilder addTiles(Tile value) {
        if (tilesBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTilesIsMutable();
          tiles.add(value);
          C();
        } else {
          tilesBuilder_.a(value);
        }
        return this;
      }
      /**
       * Created at most once: it receives the current list, the ownership flag, and B() and A(),
       * and then tiles is set to null so no code can keep using the old list.
       */
      private com.google.a.w<
          Tile, Tile.TileBuilder, TileOrBuilder> 
          getTilesFieldBuilder() {
        if (tilesBuilder_ == null) {
          tilesBuilder_ = new com.google.a.w<
              Tile, Tile.TileBuilder, TileOrBuilder>(
                  tiles,
                  ((bitField0 & 0x00000001) == 0x00000001),
                  B(),
                  A());
          tiles = null;
        }
        return tilesBuilder_;
      }
    }
    
    static {
      // Default instance holding the empty list, so it has zero tiles and passes a().
      defaultInstance = new TileList(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Common type of TileList and its builder, with no methods of its own.
   */
  public interface TileListOrBuilder
      extends com.google.a.u {
  }
  /**
   * Message with a required GeoPoint location (field 1) and ten optional strings, text1 to text10
   * (fields 2 to 11).
   */
  public static final class Settings extends
      com.google.a.l implements
      SettingsOrBuilder {
    private Settings(SettingsBuilder builder) {
      super(builder);
    }
    private Settings(boolean noInit) {}
    
    private static final Settings defaultInstance;
    public static Settings getDefaultInstance() {
      return defaultInstance;
    }
    
    public Settings getDefaultSettingsInstance() {
      return defaultInstance;
    }
    
    public static final com.google.a.g.a_2
        getDescriptor() {
      return MapDataProto.internal_static_mapdata_Settings_descriptor;
    }

    protected com.google.a.l.f
        h_() {
      return MapDataProto.internal_static_mapdata_Settings_fieldAccessorTable;
    }
    
    /**
     * Presence mask: 0x1 is location and textN uses bit 1 << N, so text5 is 0x20 and text10 is
     * 0x400.
     */
    private int bitField0;
    /**
     * Present only when bit 0x1 is set; the default instance holds whatever GeoPoint.d() returns.
     */
    private com.sydedex.mapapi.core.GeoProto.GeoPoint location;
    public boolean hasLocation() {
      return ((bitField0 & 0x00000001) == 0x00000001);
    }
    public com.sydedex.mapapi.core.GeoProto.GeoPoint getLocation() {
      return location;
    }
    
    /**
     * Each of text1 to text10 keeps the same String-or-c_2 form as Tile.name, with its own getter
     * pair and presence bit.
     */
    private Object text1;
    public boolean hasText1() {
      return ((bitField0 & 0x00000002) == 0x00000002);
    }
    public String getText1() {
      Object ref = text1;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          text1 = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getText1Bytes() {
      Object ref = text1;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        text1 = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    private Object text2;
    public boolean hasText2() {
      return ((bitField0 & 0x00000004) == 0x00000004);
    }
    public String getText2() {
      Object ref = text2;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          text2 = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getText2Bytes() {
      Object ref = text2;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        text2 = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    private Object text3;
    public boolean hasText3() {
      return ((bitField0 & 0x00000008) == 0x00000008);
    }
    public String getText3() {
      Object ref = text3;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          text3 = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getText3Bytes() {
      Object ref = text3;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        text3 = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    private Object text4;
    public boolean hasText4() {
      return ((bitField0 & 0x00000010) == 0x00000010);
    }
    public String getText4() {
      Object ref = text4;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          text4 = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getText4Bytes() {
      Object ref = text4;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        text4 = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    private Object text5;
    public boolean hasText5() {
      return ((bitField0 & 0x00000020) == 0x00000020);
    }
    public String getText5() {
      Object ref = text5;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          text5 = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getText5Bytes() {
      Object ref = text5;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        text5 = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    private Object text6;
    public boolean hasText6() {
      return ((bitField0 & 0x00000040) == 0x00000040);
    }
    public String getText6() {
      Object ref = text6;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          text6 = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getText6Bytes() {
      Object ref = text6;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        text6 = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    private Object text7;
    public boolean hasText7() {
      return ((bitField0 & 0x00000080) == 0x00000080);
    }
    public String getText7() {
      Object ref = text7;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          text7 = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getText7Bytes() {
      Object ref = text7;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        text7 = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    private Object text8;
    public boolean hasText8() {
      return ((bitField0 & 0x00000100) == 0x00000100);
    }
    public String getText8() {
      Object ref = text8;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          text8 = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getText8Bytes() {
      Object ref = text8;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        text8 = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    private Object text9;
    public boolean hasText9() {
      return ((bitField0 & 0x00000200) == 0x00000200);
    }
    public String getText9() {
      Object ref = text9;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          text9 = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getText9Bytes() {
      Object ref = text9;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        text9 = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    private Object text10;
    public boolean hasText10() {
      return ((bitField0 & 0x00000400) == 0x00000400);
    }
    public String getText10() {
      Object ref = text10;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.a.c_2 bs = 
            (com.google.a.c_2) ref;
        String s = bs.c();
        if (com.google.a.n.a(bs)) {
          text10 = s;
        }
        return s;
      }
    }
    private com.google.a.c_2
        getText10Bytes() {
      Object ref = text10;
      if (ref instanceof String) {
        com.google.a.c_2 b = 
            com.google.a.c_2.a(
                (String) ref);
        text10 = b;
        return b;
      } else {
        return (com.google.a.c_2) ref;
      }
    }
    
    /**
     * Fills location from GeoPoint.d() and all texts with empty strings, so the default instance's
     * getters return non-null values with every bit clear.
     */
    private void initFields() {
      location = com.sydedex.mapapi.core.GeoProto.GeoPoint.d();
      text1 = "";
      text2 = "";
      text3 = "";
      text4 = "";
      text5 = "";
      text6 = "";
      text7 = "";
      text8 = "";
      text9 = "";
      text10 = "";
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Valid only when location is present and the GeoPoint's own a() also passes; the ten strings
     * are optional. The result is cached in memoizedIsInitialized.
     */
    public final boolean a() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasLocation()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getLocation().a()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Location is written first as field 1 through b(...), then each present textN as field N + 1
     * through a(...), then the k_() part.
     */
    public void a(com.google.a.e output)
                        throws java.io.IOException {
      b();
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        output.b(1, location);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        output.a(2, getText1Bytes());
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        output.a(3, getText2Bytes());
      }
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        output.a(4, getText3Bytes());
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        output.a(5, getText4Bytes());
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        output.a(6, getText5Bytes());
      }
      if (((bitField0 & 0x00000040) == 0x00000040)) {
        output.a(7, getText6Bytes());
      }
      if (((bitField0 & 0x00000080) == 0x00000080)) {
        output.a(8, getText7Bytes());
      }
      if (((bitField0 & 0x00000100) == 0x00000100)) {
        output.a(9, getText8Bytes());
      }
      if (((bitField0 & 0x00000200) == 0x00000200)) {
        output.a(10, getText9Bytes());
      }
      if (((bitField0 & 0x00000400) == 0x00000400)) {
        output.a(11, getText10Bytes());
      }
      k_()
          .a(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Sizes location with e(1, ...) and each present textN with c(N + 1, ...). For example, with
     * location and text3 present the total is e(1, location) + c(4, text3Bytes) + k_().b().
     */
    public int b() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += com.google.a.e
          .e(1, location);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        size += com.google.a.e
          .c(2, getText1Bytes());
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        size += com.google.a.e
          .c(3, getText2Bytes());
      }
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        size += com.google.a.e
          .c(4, getText3Bytes());
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        size += com.google.a.e
          .c(5, getText4Bytes());
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        size += com.google.a.e
          .c(6, getText5Bytes());
      }
      if (((bitField0 & 0x00000040) == 0x00000040)) {
        size += com.google.a.e
          .c(7, getText6Bytes());
      }
      if (((bitField0 & 0x00000080) == 0x00000080)) {
        size += com.google.a.e
          .c(8, getText7Bytes());
      }
      if (((bitField0 & 0x00000100) == 0x00000100)) {
        size += com.google.a.e
          .c(9, getText8Bytes());
      }
      if (((bitField0 & 0x00000200) == 0x00000200)) {
        size += com.google.a.e
          .c(10, getText9Bytes());
      }
      if (((bitField0 & 0x00000400) == 0x00000400)) {
        size += com.google.a.e
          .c(11, getText10Bytes());
      }
      size += k_().b();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    
    /**
     * Same factory set as Tile's: empty builders, or ones copied from a prototype through
     * mergeSettings.
     */
    public static SettingsBuilder newBuilder() { return SettingsBuilder.create(); }
    public SettingsBuilder createBuilder() { return SettingsBuilder.create(); }
    public static SettingsBuilder newBuilderFrom(Settings prototype) { return SettingsBuilder.create().mergeSettings(prototype); }
    public SettingsBuilder toBuilder() { return newBuilderFrom(this); }
    protected SettingsBuilder newBuilderForParent(
        com.google.a.l.b_2 parent) {
      SettingsBuilder builder = new SettingsBuilder(parent);
      return builder;
    }
    @java.lang.Override
    protected com.google.a.r.a_2 b(
        com.google.a.l.b_2 parent) {
      return newBuilderForParent(parent);
    }
    @java.lang.Override
    public com.google.a.r.a_2 t() {
      return createBuilder();
    }
    @java.lang.Override
    public com.google.a.s.a_2 u() {
      return toBuilder();
    }
    @java.lang.Override
    public com.google.a.r v() {
      return getDefaultSettingsInstance();
    }
    /**
     * Builder for Settings. Location lives either in the location field or in locationBuilder_,
     * chosen by whether locationBuilder_ is null; the texts are plain fields.
     */
    public static final class SettingsBuilder extends
        com.google.a.l.a_2
        implements SettingsOrBuilder {
      @java.lang.Override
      public com.google.a.a_2.a_3 a(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        return mergeFromCodedStream(input, extensionRegistry);
      }
      @java.lang.Override
      public com.google.a.a_2.a_3 a(com.google.a.r other) {
        return mergeFromMessage(other);
      }
      @java.lang.Override
      public com.google.a.a_2.a_3 b() {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.b_2.a_2 b(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        return mergeFromCodedStream(input, extensionRegistry);
      }
      @java.lang.Override
      public com.google.a.b_2.a_2 c() {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.r.a_2 c(com.google.a.r other) {
        return mergeFromMessage(other);
      }
      @java.lang.Override
      public com.google.a.s.a_2 c(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        return mergeFromCodedStream(input, extensionRegistry);
      }
      @java.lang.Override
      public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.l.a_2 p() {
        return cloneBuilder();
      }
      @java.lang.Override
      public com.google.a.r q() {
        return buildPartial();
      }
      @java.lang.Override
      public com.google.a.r r() {
        return buildValidated();
      }
      @java.lang.Override
      public com.google.a.s s() {
        return buildValidated();
      }
      @java.lang.Override
      public com.google.a.r v() {
        return getDefaultSettings();
      }
    
      protected com.google.a.l.f
          d() {
        return MapDataProto.internal_static_mapdata_Settings_fieldAccessorTable;
      }
      
      // Construct using com.sydedex.mapapi.core.MapDataProto.Settings.newBuilder()
      private SettingsBuilder() {
        maybeForceBuilderInitialization();
      }
      
      private SettingsBuilder(
          com.google.a.l.b_2 parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When Settings.a is set, the location field builder is created at once, which sets location
       * to null.
       */
      private void maybeForceBuilderInitialization() {
        if (Settings.a) {
          getLocationFieldBuilder();
        }
      }
      private static SettingsBuilder create() {
        return new SettingsBuilder();
      }
      
      /**
       * Snapshot copy through buildPartial and mergeSettings, as for the other builders.
       */
      public SettingsBuilder cloneBuilder() {
        return create().mergeSettings(buildPartial());
      }
    
      public com.google.a.g.a_2
          i_() {
        return Settings.getDescriptor();
      }
      
      public Settings getDefaultSettings() {
        return Settings.getDefaultInstance();
      }
      
      /**
       * Throws what b(result) returns if location is missing or fails its own a().
       */
      public Settings buildValidated() {
        Settings result = buildPartial();
        if (!result.a()) {
          throw b(result);
        }
        return result;
      }
      /**
       * Copies each presence bit into a fresh mask and every value unconditionally; location is
       * taken from locationBuilder_.c() when the field builder is active.
       */
      public Settings buildPartial() {
        Settings result = new Settings(this);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        if (locationBuilder_ == null) {
          result.location = location;
        } else {
          result.location = locationBuilder_.c();
        }
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.text1 = text1;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.text2 = text2;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.text3 = text3;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.text4 = text4;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.text5 = text5;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.text6 = text6;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.text7 = text7;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.text8 = text8;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.text9 = text9;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.text10 = text10;
        result.bitField0 = to_bitField0_;
        y();
        return result;
      }
      
      
      /**
       * Typed merge for Settings, superclass a(other) for any other message.
       */
      public SettingsBuilder mergeFromMessage(com.google.a.r other) {
        if (other instanceof Settings) {
          return mergeSettings((Settings)other);
        } else {
          super.a(other);
          return this;
        }
      }
      
      /**
       * The texts present in other overwrite the builder's, while location is combined through
       * mergeLocation rather than replaced.
       */
      public SettingsBuilder mergeSettings(Settings other) {
        if (other == Settings.getDefaultInstance()) return this;
        if (other.hasLocation()) {
          mergeLocation(other.getLocation());
        }
        if (other.hasText1()) {
          setText1(other.getText1());
        }
        if (other.hasText2()) {
          setText2(other.getText2());
        }
        if (other.hasText3()) {
          setText3(other.getText3());
        }
        if (other.hasText4()) {
          setText4(other.getText4());
        }
        if (other.hasText5()) {
          setText5(other.getText5());
        }
        if (other.hasText6()) {
          setText6(other.getText6());
        }
        if (other.hasText7()) {
          setText7(other.getText7());
        }
        if (other.hasText8()) {
          setText8(other.getText8());
        }
        if (other.hasText9()) {
          setText9(other.getText9());
        }
        if (other.hasText10()) {
          setText10(other.getText10());
        }
        c(other.k_());
        return this;
      }
      
      /**
       * Uncached counterpart of Settings.a(), reading location through getLocation so it works in
       * both storage modes.
       */
      public final boolean a() {
        if (!hasLocation()) {
          
          return false;
        }
        if (!getLocation().a()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Tag loop like the other builders, covering fields 1 to 11.
       */
      public SettingsBuilder mergeFromCodedStream(
          com.google.a.d_2 input,
          com.google.a.j extensionRegistry)
          throws java.io.IOException {
        com.google.a.aa.a_2 unknownFields =
          com.google.a.aa.a(
            this.k_());
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              this.b(unknownFields.b());
              this.C();
              return this;
            default: {
              if (!a(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.b(unknownFields.b());
                this.C();
                return this;
              }
              break;
            }
            // A fresh GeoPoint builder from GeoPoint.r() is seeded with the current location when
            // one is present, so a second field-1 record is read on top of the first instead of
            // replacing it; setLocation then stores the result of k().
            case 10: {
              com.sydedex.mapapi.core.GeoProto.GeoPoint.GeoPointBuilder subBuilder = com.sydedex.mapapi.core.GeoProto.GeoPoint.r();
              if (hasLocation()) {
                subBuilder.a(getLocation());
              }
              input.a(subBuilder, extensionRegistry);
              setLocation(subBuilder.k());
              break;
            }
            // textN arrives with tag (N + 1) << 3 | 2: text1 is 2 << 3 | 2 = 18, and each later
            // text adds 8.
            case 18: {
              bitField0 |= 0x00000002;
              text1 = input.l();
              break;
            }
            case 26: {
              bitField0 |= 0x00000004;
              text2 = input.l();
              break;
            }
            case 34: {
              bitField0 |= 0x00000008;
              text3 = input.l();
              break;
            }
            case 42: {
              bitField0 |= 0x00000010;
              text4 = input.l();
              break;
            }
            case 50: {
              bitField0 |= 0x00000020;
              text5 = input.l();
              break;
            }
            case 58: {
              bitField0 |= 0x00000040;
              text6 = input.l();
              break;
            }
            case 66: {
              bitField0 |= 0x00000080;
              text7 = input.l();
              break;
            }
            case 74: {
              bitField0 |= 0x00000100;
              text8 = input.l();
              break;
            }
            case 82: {
              bitField0 |= 0x00000200;
              text9 = input.l();
              break;
            }
            // 90 = 11 << 3 | 2, the tag for text10 in field 11.
            case 90: {
              bitField0 |= 0x00000400;
              text10 = input.l();
              break;
            }
          }
        }
      }
      
      /**
       * Same bit layout as Settings.bitField0.
       */
      private int bitField0;
      
      /**
       * Starts from GeoPoint.d(); mergeLocation compares against that same value by identity.
       */
      private com.sydedex.mapapi.core.GeoProto.GeoPoint location = com.sydedex.mapapi.core.GeoProto.GeoPoint.d();
      /**
       * Null until getLocationFieldBuilder runs; after that it holds the location and the plain
       * field is null.
       */
      private com.google.a.x<
          com.sydedex.mapapi.core.GeoProto.GeoPoint, com.sydedex.mapapi.core.GeoProto.GeoPoint.GeoPointBuilder, com.sydedex.mapapi.core.GeoProto.GeoPointOrBuilder> locationBuilder_;
      public boolean hasLocation() {
        return ((bitField0 & 0x00000001) == 0x00000001);
      }
      /**
       * Reads from whichever store is active, using locationBuilder_.b() in the field-builder
       * path.
       */
      public com.sydedex.mapapi.core.GeoProto.GeoPoint getLocation() {
        if (locationBuilder_ == null) {
          return location;
        } else {
          return locationBuilder_.b();
        }
      }
      /**
       * A null value is rejected only in the plain-field path; the presence bit is set after
       * either path succeeds.
       */
      public SettingsBuilder setLocation(com.sydedex.mapapi.core.GeoProto.GeoPoint value) {
        if (locationBuilder_ == null) {
          if (value == null) {
    throw new NullPointerException();
  }
  location = value;
          C();
        } else {
          locationBuilder_.a(value);
        }
        bitField0 |= 0x00000001;
        return this;
      }
      /**
       * Stores the result of builderForValue.j() rather than the builder itself, so later changes
       * to builderForValue are not seen here.
       */
      public SettingsBuilder setLocation(
          com.sydedex.mapapi.core.GeoProto.GeoPoint.GeoPointBuilder builderForValue) {
        if (locationBuilder_ == null) {
          location = builderForValue.j();
          C();
        } else {
          locationBuilder_.a(builderForValue.j());
        }
        bitField0 |= 0x00000001;
        return this;
      }
      /**
       * When location is already present and is not the GeoPoint.d() value, the two are combined
       * through GeoPoint.a(location).a(value).k(); otherwise value replaces it. In the
       * field-builder path the work goes to locationBuilder_.b(value).
       */
      public SettingsBuilder mergeLocation(com.sydedex.mapapi.core.GeoProto.GeoPoint value) {
        if (locationBuilder_ == null) {
          if (((bitField0 & 0x00000001) == 0x00000001) &&
              location != com.sydedex.mapapi.core.GeoProto.GeoPoint.d()) {
            location =
              com.sydedex.mapapi.core.GeoProto.GeoPoint.a(location).a(value).k();
          } else {
            location = value;
          }
          C();
        } else {
          locationBuilder_.b(value);
        }
        bitField0 |= 0x00000001;
        return this;
      }
      /**
       * Created at most once from the current location with B() and A(); location is then set to
       * null so that all later reads and writes go through the field builder.
       */
      private com.google.a.x<
          com.sydedex.mapapi.core.GeoProto.GeoPoint, com.sydedex.mapapi.core.GeoProto.GeoPoint.GeoPointBuilder, com.sydedex.mapapi.core.GeoProto.GeoPointOrBuilder> 
          getLocationFieldBuilder() {
        if (locationBuilder_ == null) {
          locationBuilder_ = new com.google.a.x<
              com.sydedex.mapapi.core.GeoProto.GeoPoint, com.sydedex.mapapi.core.GeoProto.GeoPoint.GeoPointBuilder, com.sydedex.mapapi.core.GeoProto.GeoPointOrBuilder>(
                  location,
                  B(),
                  A());
          location = null;
        }
        return locationBuilder_;
      }
      
      /**
       * Each of setText1 to setText10 rejects null before setting its bit 1 << N, stores the
       * String and calls C().
       */
      private Object text1 = "";
      public SettingsBuilder setText1(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000002;
        text1 = value;
        C();
        return this;
      }
      
      private Object text2 = "";
      public SettingsBuilder setText2(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000004;
        text2 = value;
        C();
        return this;
      }
      
      private Object text3 = "";
      public SettingsBuilder setText3(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000008;
        text3 = value;
        C();
        return this;
      }
      
      private Object text4 = "";
      public SettingsBuilder setText4(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000010;
        text4 = value;
        C();
        return this;
      }
      
      private Object text5 = "";
      public SettingsBuilder setText5(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000020;
        text5 = value;
        C();
        return this;
      }
      
      private Object text6 = "";
      public SettingsBuilder setText6(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000040;
        text6 = value;
        C();
        return this;
      }
      
      private Object text7 = "";
      public SettingsBuilder setText7(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000080;
        text7 = value;
        C();
        return this;
      }
      
      private Object text8 = "";
      public SettingsBuilder setText8(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000100;
        text8 = value;
        C();
        return this;
      }
      
      private Object text9 = "";
      public SettingsBuilder setText9(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000200;
        text9 = value;
        C();
        return this;
      }
      
      private Object text10 = "";
      public SettingsBuilder setText10(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000400;
        text10 = value;
        C();
        return this;
      }
    }
    
    static {
      // Default Settings with mask 0: it has no location, so its a() returns false.
      defaultInstance = new Settings(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Common type of Settings and its builder, with no methods of its own.
   */
  public interface SettingsOrBuilder
      extends com.google.a.u {
  }
}
