/*
 * Defines three protocol buffer message types, a search request, a search response and a list of
 * result points, each as an immutable message class paired with a mutable builder. The static
 * initializer builds the file descriptor on top of the core descriptor and stores each message's
 * descriptor and reflection accessor table in static fields, which every class's getDescriptor and
 * internalGetFieldAccessorTable read back. Callers fill a builder through setters; build checks
 * the required fields and copies the values and a presence bitmask into a new message. writeTo and
 * getSerializedSize emit only the fields whose presence bit is set, and parsing runs a
 * tag-dispatch loop in the builder's mergeFrom(CodedInputStream), which SearchResponse.parseFrom
 * drives. String fields hold either a String or a ByteString and convert lazily between the two,
 * caching the last form used.
 */
package com.sydedex.mapapi.search;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchProtos {
	/**
	 * Set once by the assigner callback below while the static initializer runs; it stays null
	 * until the core descriptor and this file's descriptor have both been built.
	 */
	private static Descriptors.FileDescriptor fileDescriptor;
	private static Descriptors.Descriptor requestDescriptor;
	/**
	 * Reflection table for the request message; it maps descriptor fields to the request's
	 * accessor methods for the generic Message API and the field builders.
	 */
	private static GeneratedMessage.FieldAccessorTable requestFieldAccessorTable;
	private static Descriptors.Descriptor responseDescriptor;
	private static GeneratedMessage.FieldAccessorTable responseFieldAccessorTable;
	private static Descriptors.Descriptor resultListDescriptor;
	private static GeneratedMessage.FieldAccessorTable resultListFieldAccessorTable;
      	
  static {
    // Serialized form of this file's descriptor, split into string chunks that the descriptor
    // library joins and parses; it must agree with the field numbers and tags hard-coded in the
    // writeTo and mergeFrom methods below.
    String[] descriptorData = {
      "", 
      ""
    };
    // Callback run by internalBuildGeneratedFileFrom once the file descriptor is built, and before
    // the static initializer returns, so the static fields are filled before any message class
    // asks for them.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = 
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        @Override
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          // Stored first because getDescriptor, used on the next lines, reads this field.
          fileDescriptor = root;
          // Message types are looked up by their declaration position in the descriptor: 0 is the
          // request, 1 the response and 2 the result list, so reordering the descriptor's messages
          // would bind the wrong descriptor to each class.
          requestDescriptor = getDescriptor().getMessageTypes().get(0);
          // Entries are matched by position to the descriptor's fields, and each name is turned
          // into has, get and set method names that are found reflectively on the message and
          // builder classes given here, so the array must follow the descriptor's field order.
          requestFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
              requestDescriptor,
              new String[] { "Common", "SearchName", "SrcType", "CityCode", "SearchType", "", "", "", "Range", "Naviflag", "", "Number", "Batch",
              },
              SearchRequest.class,
              SearchRequest.SearchRequestBuilder.class);
          // Descriptor for the response message, the second message type in the file.
          responseDescriptor = getDescriptor().getMessageTypes().get(1);
          // Same positional name-to-method mapping as the request table, covering the nine
          // response fields in field-number order.
          responseFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
        		com.sydedex.mapapi.search.SearchProtos.responseDescriptor,
              new String[] { "Searchtime", "Cache", "Count", "Record", "Bounds", "Total", "Cenpoi", "SearchResult", "Spellcorrect", },
              SearchResponse.class,
              SearchResponse.SearchResponseBuilder.class);
          // Descriptor for the result list, the third message type; its table has one entry for
          // its single repeated field.
          resultListDescriptor = getDescriptor().getMessageTypes().get(2);
          resultListFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
              resultListDescriptor,
              new String[] { "" },
              ResultList.class,
              ResultList.ResultListBuilder.class);
          // Returning null tells the descriptor library that no extension registry has to be
          // populated for this file.
          return null;
        }
      };
    // The core descriptor is passed as a dependency, so the core classes are initialized first;
    // message fields of core types, such as the common block and points, resolve against it.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
          com.sydedex.mapapi.core.CoreProtos.getDescriptor(),
        }, assigner);
  }
  

  /**
   * Returns the file descriptor stored by the assigner; the per-message getDescriptor methods and
   * the assigner itself go through it.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
    return fileDescriptor;
  }
  /**
   * Extends MessageOrBuilder, so code typed against it can take either the request or its builder;
   * it adds no accessors of its own.
   */
  public interface SearchRequestOrBuilder extends MessageOrBuilder {
  }
  /**
   * Immutable request message. Its fields are written once, by the builder's buildPartial or by
   * initFields on the default instance, and are only read afterwards, which is what lets the size
   * and initialization results be memoized.
   */
  public static final class SearchRequest extends GeneratedMessage
	  implements SearchRequestOrBuilder {
	  private static final long serialVersionUID = 0L;
	  /**
	   * Made with the no-init constructor, so its fields stay null until the static block at the
	   * end of this class runs initFields on it.
	   */
	  private static final SearchRequest defaultInstance = new SearchRequest(true);

    /**
     * Shared empty request; the builder's mergeFrom compares against it by identity to skip
     * merging.
     */
    public static SearchRequest getDefaultInstance() {
      return defaultInstance;
    }

    public SearchRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Delegates to the static field filled by the assigner; it is null if read before SearchProtos
     * finished static initialization.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return requestDescriptor;
    }

    /**
     * Used by the GeneratedMessage base class for reflective field access, such as getField and
     * hasField.
     */
    @Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return requestFieldAccessorTable;
    }
    
    /**
     * Presence bitmask with one bit per field in field-number order: 0x1 common, 0x2 searchName,
     * 0x4 srcType, 0x8 cityCode, up to 0x1000 batch. For example, a request built with common,
     * searchName and cityCode set holds 0x1 | 0x2 | 0x8 = 0x0B, and only those three fields are
     * serialized.
     */
    private int bitField0;

    /**
     * Nested common block, field 1; it is never null on a built message, because buildPartial
     * copies either the builder's value or its default instance.
     */
    private com.sydedex.mapapi.core.CoreProtos.Common common;
    /**
     * Presence comes from the bitmask, not from comparing with a default, so an explicitly set
     * empty value still counts as present.
     */
    public boolean hasCommon() {
      return (bitField0 & 0x00000001) == 0x00000001;
    }
    public com.sydedex.mapapi.core.CoreProtos.Common getCommon() {
      return common;
    }

    /**
     * Holds either a String or a ByteString: parsing stores raw bytes, setters store a String, and
     * the two accessors below swap the cached form on demand.
     */
    private Object searchName;
    public boolean hasSearchName() {
      return (bitField0 & 0x00000002) == 0x00000002;
    }
    /**
     * Decodes the stored bytes as UTF-8 when needed; the decoded String replaces the bytes only
     * when they are valid UTF-8, so malformed input keeps its original bytes for re-serialization
     * while callers still get a best-effort string.
     */
    public String getSearchName() {
      Object ref = searchName;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        // Caching only valid UTF-8 keeps the field's byte content unchanged: a String decoded from
        // malformed bytes would encode back to different bytes.
        if (Internal.isValidUtf8(bs)) {
          searchName = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String value as UTF-8 and caches the ByteString in its place, so later writes skip
     * the encoding; a following getSearchName decodes it again. writeTo and getSerializedSize use
     * it.
     */
    private ByteString
        getSearchNameBytes() {
      Object ref = searchName;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        searchName = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 3, stored in the same String-or-ByteString form as searchName, with the same lazy
     * conversions.
     */
    private Object srcType;
    /**
     * Bit 0x4, the third field in field-number order.
     */
    public boolean hasSrcType() {
      return (bitField0 & 0x00000004) == 0x00000004;
    }
    public String getSrcType() {
      Object ref = srcType;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          srcType = s;
        }
        return s;
      }
    }
    private ByteString
        getSrcTypeBytes() {
      Object ref = srcType;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        srcType = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 4, presence bit 0x8; uses the same dual String and ByteString representation.
     */
    private Object cityCode;
    public boolean hasCityCode() {
      return (bitField0 & 0x00000008) == 0x00000008;
    }
    public String getCityCode() {
      Object ref = cityCode;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          cityCode = s;
        }
        return s;
      }
    }
    private ByteString
        getCityCodeBytes() {
      Object ref = cityCode;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        cityCode = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 5, presence bit 0x10.
     */
    private Object searchType;
    public boolean hasSearchType() {
      return (bitField0 & 0x00000010) == 0x00000010;
    }
    public String getSearchType() {
      Object ref = searchType;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          searchType = s;
        }
        return s;
      }
    }
    private ByteString
        getSearchTypeBytes() {
      Object ref = searchType;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        searchType = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 6, presence bit 0x20; same lazy UTF-8 handling as the fields above.
     */
    private Object fieldSix;
    public boolean hasFieldSix() {
      return (bitField0 & 0x00000020) == 0x00000020;
    }
    public String getFieldSix() {
      Object ref = fieldSix;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          fieldSix = s;
        }
        return s;
      }
    }
    private ByteString
        getFieldSixBytes() {
      Object ref = fieldSix;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        fieldSix = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 7, presence bit 0x40.
     */
    private Object fieldSeven;
    public boolean hasFieldSeven() {
      return (bitField0 & 0x00000040) == 0x00000040;
    }
    public String getFieldSeven() {
      Object ref = fieldSeven;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          fieldSeven = s;
        }
        return s;
      }
    }
    private ByteString
        getFieldSevenBytes() {
      Object ref = fieldSeven;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        fieldSeven = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 8, presence bit 0x80.
     */
    private Object fieldEight;
    public boolean hasFieldEight() {
      return (bitField0 & 0x00000080) == 0x00000080;
    }
    public String getFieldEight() {
      Object ref = fieldEight;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          fieldEight = s;
        }
        return s;
      }
    }
    private ByteString
        getFieldEightBytes() {
      Object ref = fieldEight;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        fieldEight = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 9, presence bit 0x100.
     */
    private Object range;
    public boolean hasRange() {
      return (bitField0 & 0x00000100) == 0x00000100;
    }
    public String getRange() {
      Object ref = range;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          range = s;
        }
        return s;
      }
    }
    private ByteString
        getRangeBytes() {
      Object ref = range;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        range = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 10, presence bit 0x200.
     */
    private Object naviflag;
    public boolean hasNaviflag() {
      return (bitField0 & 0x00000200) == 0x00000200;
    }
    public String getNaviflag() {
      Object ref = naviflag;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          naviflag = s;
        }
        return s;
      }
    }
    private ByteString
        getNaviflagBytes() {
      Object ref = naviflag;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        naviflag = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 11, presence bit 0x400.
     */
    private Object fieldEleven;
    public boolean hasFieldEleven() {
      return (bitField0 & 0x00000400) == 0x00000400;
    }
    public String getFieldEleven() {
      Object ref = fieldEleven;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          fieldEleven = s;
        }
        return s;
      }
    }
    private ByteString
        getFieldElevenBytes() {
      Object ref = fieldEleven;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        fieldEleven = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 12, presence bit 0x800; despite its name it is carried as a string on the wire, not as
     * an integer.
     */
    private Object number;
    public boolean hasNumber() {
      return (bitField0 & 0x00000800) == 0x00000800;
    }
    public String getNumber() {
      Object ref = number;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          number = s;
        }
        return s;
      }
    }
    private ByteString
        getNumberBytes() {
      Object ref = number;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        number = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 13, presence bit 0x1000, the highest bit used by this message.
     */
    private Object batch;
    public boolean hasBatch() {
      return (bitField0 & 0x00001000) == 0x00001000;
    }
    public String getBatch() {
      Object ref = batch;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          batch = s;
        }
        return s;
      }
    }
    private ByteString
        getBatchBytes() {
      Object ref = batch;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        batch = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Gives every field its default, the core common default instance and empty strings; in this
     * class it runs only for the default instance, because buildPartial overwrites every field of
     * a built message.
     */
    private void initFields() {
      common = com.sydedex.mapapi.core.CoreProtos.Common.getDefaultInstance();
      searchName = "";
      srcType = "";
      cityCode = "";
      searchType = "";
      fieldSix = "";
      fieldSeven = "";
      fieldEight = "";
      range = "";
      naviflag = "";
      fieldEleven = "";
      number = "";
      batch = "";
    }
    /**
     * Tri-state cache: -1 means not yet checked, 0 means a required field is missing and 1 means
     * fully initialized; it is safe to keep because the message never changes after building.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      // A cached answer returns at once, so the required-field checks below run at most once per
      // message.
      if (isInitialized != -1) return isInitialized == 1;

      // Common and searchName are the only required fields; all the others may be absent. A
      // request without either one fails build() with an uninitialized-message exception.
      if (!hasCommon()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSearchName()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // A present common block must itself be complete; this recursion makes build() reject a
      // request whose nested block lacks its own required fields.
      if (!getCommon().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Emits fields in ascending field-number order, 1 through 13, skipping any whose presence bit
     * is clear, and then appends any unknown fields kept from parsing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and memoizes this message's size and those of its nested messages first, so the
      // length prefix that writeMessage writes for the common block comes from a cached value.
      getSerializedSize();
      // Field 1 is written as a length-delimited nested message under tag 10.
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, common);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getSearchNameBytes());
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getSrcTypeBytes());
      }
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getCityCodeBytes());
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getSearchTypeBytes());
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getFieldSixBytes());
      }
      if (((bitField0 & 0x00000040) == 0x00000040)) {
        output.writeBytes(7, getFieldSevenBytes());
      }
      if (((bitField0 & 0x00000080) == 0x00000080)) {
        output.writeBytes(8, getFieldEightBytes());
      }
      if (((bitField0 & 0x00000100) == 0x00000100)) {
        output.writeBytes(9, getRangeBytes());
      }
      if (((bitField0 & 0x00000200) == 0x00000200)) {
        output.writeBytes(10, getNaviflagBytes());
      }
      if (((bitField0 & 0x00000400) == 0x00000400)) {
        output.writeBytes(11, getFieldElevenBytes());
      }
      if (((bitField0 & 0x00000800) == 0x00000800)) {
        output.writeBytes(12, getNumberBytes());
      }
      if (((bitField0 & 0x00001000) == 0x00001000)) {
        output.writeBytes(13, getBatchBytes());
      }
      // Unknown fields are written back, so values this class does not recognise survive a parse
      // and re-serialize round trip.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 until the first call; the stored size stays valid because the message cannot change
     * afterwards.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Later calls, including the one at the start of writeTo, return the cached total.
      if (size != -1) return size;

      size = 0;
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, common);
      }
      // Each string field costs one tag byte, a varint length and the UTF-8 bytes; for example
      // searchName "abc" costs 1 + 1 + 3 = 5 bytes, since tag 18 fits in one byte.
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getSearchNameBytes());
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getSrcTypeBytes());
      }
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(4, getCityCodeBytes());
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBytesSize(5, getSearchTypeBytes());
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeBytesSize(6, getFieldSixBytes());
      }
      if (((bitField0 & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeBytesSize(7, getFieldSevenBytes());
      }
      if (((bitField0 & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeBytesSize(8, getFieldEightBytes());
      }
      if (((bitField0 & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeBytesSize(9, getRangeBytes());
      }
      if (((bitField0 & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream
          .computeBytesSize(10, getNaviflagBytes());
      }
      if (((bitField0 & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream
          .computeBytesSize(11, getFieldElevenBytes());
      }
      if (((bitField0 & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream
          .computeBytesSize(12, getNumberBytes());
      }
      if (((bitField0 & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream
          .computeBytesSize(13, getBatchBytes());
      }
      // Unknown fields count toward the total, matching what writeTo writes.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization goes through the replacement object from the superclass rather than
     * through these fields directly.
     */
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * The superclass constructor takes the builder's unknown fields; buildPartial fills the
     * declared fields right after this returns.
     */
    private SearchRequest(com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder builder) {
      super(builder);
    }

    /**
     * Used only for the default instance; the fields stay null until initFields runs in the static
     * block below.
     */
    private SearchRequest(boolean noInit) {}

    /**
     * Builders are the only way to make a non-default request from outside the class, since both
     * constructors are private.
     */
    public static com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder newBuilder() { return com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder.create(); }
    public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from an empty builder and merges the prototype into it; fields absent in the
     * prototype stay at their builder defaults.
     */
    public static com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder newBuilderFrom(com.sydedex.mapapi.search.SearchProtos.SearchRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Returns a fresh builder holding copies of this message's present fields; changing it does
     * not change this message.
     */
    public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder toBuilder() { return newBuilderFrom(this); }
    /**
     * Used when this request is nested in another message's builder, so changes here notify the
     * parent builder.
     */
    @Override
    protected com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      return new com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder(parent);
    }
    
    /**
     * Mutable counterpart of SearchRequest. It keeps its own copy of each field plus a presence
     * bitmask with the same bit layout, and build or buildPartial snapshot them into a new
     * immutable message.
     */
    public static final class SearchRequestBuilder
      extends GeneratedMessage.Builder
      implements SearchRequestOrBuilder {
        @Override
        protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
          return requestFieldAccessorTable;
        }

        /**
         * Builders are made only through create() or by a parent builder, both inside this file.
         */
        private SearchRequestBuilder() {
          maybeForceBuilderInitialization();
        }

        private SearchRequestBuilder(
            GeneratedMessage.BuilderParent parent) {
          super(parent);
          maybeForceBuilderInitialization();
        }
        /**
         * alwaysUseFieldBuilders is a GeneratedMessage flag; when it is set the nested common
         * builder is created eagerly, otherwise only when something asks for it.
         */
        private void maybeForceBuilderInitialization() {
          if (com.sydedex.mapapi.search.SearchProtos.SearchRequest.alwaysUseFieldBuilders) {
            getCommonFieldBuilder();
          }
        }
        private static com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder create() {
          return new com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder();
        }

        /**
         * Cloning goes through buildPartial, so a builder still missing required fields can be
         * copied without an exception.
         */
        @Override
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder clone() {
          return create().mergeFrom(buildPartial());
        }

        @Override
        public Descriptors.Descriptor
            getDescriptorForType() {
          return com.sydedex.mapapi.search.SearchProtos.SearchRequest.getDescriptor();
        }

        public com.sydedex.mapapi.search.SearchProtos.SearchRequest getDefaultInstanceForType() {
          return com.sydedex.mapapi.search.SearchProtos.SearchRequest.getDefaultInstance();
        }

        /**
         * Rejects a request missing common or searchName, or whose common block is incomplete,
         * with an unchecked uninitialized-message exception; use buildPartial to skip that check.
         */
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest build() {
          com.sydedex.mapapi.search.SearchProtos.SearchRequest result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        /**
         * Copies every field into a new message without checking required fields. String and
         * message values are shared with the builder rather than copied, which works because
         * String, ByteString and built messages are immutable.
         */
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest buildPartial() {
          com.sydedex.mapapi.search.SearchProtos.SearchRequest result = new com.sydedex.mapapi.search.SearchProtos.SearchRequest(this);
          // Presence bits are carried over one at a time into a separate mask, which is assigned
          // to the result at the end.
          int from_bitField0_ = bitField0;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          // When a nested field builder exists it holds the current value, and common is null, so
          // the value must come from the field builder.
          if (commonBuilder == null) {
            result.common = common;
          } else {
            result.common = commonBuilder.build();
          }
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          // Copied whether or not its bit is set; an unset field carries the builder's default, so
          // the message always has a non-null value behind each getter.
          result.searchName = searchName;
          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
          }
          result.srcType = srcType;
          if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
            to_bitField0_ |= 0x00000008;
          }
          result.cityCode = cityCode;
          if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
            to_bitField0_ |= 0x00000010;
          }
          result.searchType = searchType;
          if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
            to_bitField0_ |= 0x00000020;
          }
          result.fieldSix = fieldSix;
          if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
            to_bitField0_ |= 0x00000040;
          }
          result.fieldSeven = fieldSeven;
          if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
            to_bitField0_ |= 0x00000080;
          }
          result.fieldEight = fieldEight;
          if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
            to_bitField0_ |= 0x00000100;
          }
          result.range = range;
          if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
            to_bitField0_ |= 0x00000200;
          }
          result.naviflag = naviflag;
          if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
            to_bitField0_ |= 0x00000400;
          }
          result.fieldEleven = fieldEleven;
          if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
            to_bitField0_ |= 0x00000800;
          }
          result.number = number;
          if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
            to_bitField0_ |= 0x00001000;
          }
          result.batch = batch;
          // Gives the message exactly the presence bits the builder had, so has methods and
          // writeTo agree with what was set.
          result.bitField0 = to_bitField0_;
          // Notifies the base builder that a message was produced from its current state.
          onBuilt();
          return result;
        }

        /**
         * Requests are merged field by field; any other Message type goes through the superclass's
         * reflective merge.
         */
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder mergeFrom(Message other) {
          if (other instanceof com.sydedex.mapapi.search.SearchProtos.SearchRequest) {
            return mergeFrom((com.sydedex.mapapi.search.SearchProtos.SearchRequest)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }

        /**
         * Scalar string fields from the other request replace this builder's values, the nested
         * common block is merged recursively, and only fields present in the other message are
         * touched.
         */
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder mergeFrom(com.sydedex.mapapi.search.SearchProtos.SearchRequest other) {
          // The shared default instance has no fields set, so merging it changes nothing and is
          // skipped by an identity check.
          if (other == com.sydedex.mapapi.search.SearchProtos.SearchRequest.getDefaultInstance()) return this;
          // Merging rather than replacing keeps fields of this builder's common block that the
          // other block leaves unset.
          if (other.hasCommon()) {
            mergeCommon(other.getCommon());
          }
          // getSearchName returns a decoded String, so a value that arrived as raw bytes is stored
          // back in String form here.
          if (other.hasSearchName()) {
            setSearchName(other.getSearchName());
          }
          if (other.hasSrcType()) {
            setSrcType(other.getSrcType());
          }
          if (other.hasCityCode()) {
            setCityCode(other.getCityCode());
          }
          if (other.hasSearchType()) {
            setSearchType(other.getSearchType());
          }
          if (other.hasFieldSix()) {
            setFieldSix(other.getFieldSix());
          }
          if (other.hasFieldSeven()) {
            setFieldSeven(other.getFieldSeven());
          }
          if (other.hasFieldEight()) {
            setFieldEight(other.getFieldEight());
          }
          if (other.hasRange()) {
            setRange(other.getRange());
          }
          if (other.hasNaviflag()) {
            setNaviflag(other.getNaviflag());
          }
          if (other.hasFieldEleven()) {
            setFieldEleven(other.getFieldEleven());
          }
          if (other.hasNumber()) {
            setNumber(other.getNumber());
          }
          if (other.hasBatch()) {
            setBatch(other.getBatch());
          }
          // Unknown fields from both sides are combined, not replaced.
          mergeUnknownFields(other.getUnknownFields());
          return this;
        }

        /**
         * Same required-field rule as the message's version, but not memoized, because the builder
         * can still change.
         */
        @Override
        public final boolean isInitialized() {
          if (!hasCommon()) {
            
            return false;
          }
          if (!hasSearchName()) {
            
            return false;
          }
          if (!getCommon().isInitialized()) {
            
            return false;
          }
          return true;
        }

        /**
         * Reads tag after tag until the end of input or an end-group tag. Each tag is the field
         * number shifted left by 3, ORed with the wire type, so 18 = (2 << 3) | 2 is field 2 as
         * length-delimited bytes and 106 = (13 << 3) | 2 is field 13.
         */
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          // Starts from the unknown fields already held, so repeated merges keep earlier
          // unrecognised data.
          UnknownFieldSet.Builder unknownFields =
            UnknownFieldSet.newBuilder(
                getUnknownFields());
          while (true) {
            // readTag returns 0 at the end of the input, which the case below treats as a normal
            // finish.
            int tag = input.readTag();
            switch (tag) {
              // End of input: the collected unknown fields are stored and the builder returned.
              case 0:
                setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              // Tags not listed here are kept in the unknown-field set; parseUnknownField returns
              // false on an end-group tag, which ends this message when it is parsed as a group.
              default: {
                if (!parseUnknownField(input, unknownFields,
                                         extensionRegistry, tag)) {
                  setUnknownFields(unknownFields.build());
                  onChanged();
                  return this;
                }
                break;
              }
              // Tag 10 is field 1 as a nested message.
              case 10: {
                // A present common block is merged with the incoming one, so field 1 appearing
                // twice in the input combines both occurrences instead of keeping only the last.
                com.sydedex.mapapi.core.CoreProtos.Common.CommonBuilder subBuilder = com.sydedex.mapapi.core.CoreProtos.Common.newBuilder();
                if (hasCommon()) {
                  subBuilder.mergeFrom(getCommon());
                }
                input.readMessage(subBuilder, extensionRegistry);
                setCommon(subBuilder.buildPartial());
                break;
              }
              // String fields are stored as raw ByteStrings without UTF-8 checking; the message's
              // getters decode them later.
              case 18: {
                bitField0 |= 0x00000002;
                searchName = input.readBytes();
                break;
              }
              case 26: {
                bitField0 |= 0x00000004;
                srcType = input.readBytes();
                break;
              }
              case 34: {
                bitField0 |= 0x00000008;
                cityCode = input.readBytes();
                break;
              }
              case 42: {
                bitField0 |= 0x00000010;
                searchType = input.readBytes();
                break;
              }
              case 50: {
                bitField0 |= 0x00000020;
                fieldSix = input.readBytes();
                break;
              }
              case 58: {
                bitField0 |= 0x00000040;
                fieldSeven = input.readBytes();
                break;
              }
              case 66: {
                bitField0 |= 0x00000080;
                fieldEight = input.readBytes();
                break;
              }
              case 74: {
                bitField0 |= 0x00000100;
                range = input.readBytes();
                break;
              }
              case 82: {
                bitField0 |= 0x00000200;
                naviflag = input.readBytes();
                break;
              }
              case 90: {
                bitField0 |= 0x00000400;
                fieldEleven = input.readBytes();
                break;
              }
              case 98: {
                bitField0 |= 0x00000800;
                number = input.readBytes();
                break;
              }
              // Field 13, the last field this loop recognises; any higher field number falls
              // through to the unknown-field default.
              case 106: {
                bitField0 |= 0x00001000;
                batch = input.readBytes();
                break;
              }
            }
          }
        }

        /**
         * Same bit layout as the message's bitmask; buildPartial copies it bit by bit.
         */
        private int bitField0;

        /**
         * Holds the common block while no nested field builder exists; once getCommonFieldBuilder
         * runs it is set to null and commonBuilder owns the value.
         */
        private com.sydedex.mapapi.core.CoreProtos.Common common = com.sydedex.mapapi.core.CoreProtos.Common.getDefaultInstance();
        /**
         * Created lazily; while it exists every read and write of the common block goes through it
         * instead of the plain field.
         */
        private SingleFieldBuilder<com.sydedex.mapapi.core.CoreProtos.Common, com.sydedex.mapapi.core.CoreProtos.Common.CommonBuilder, com.sydedex.mapapi.core.CoreProtos.CommonOrBuilder> commonBuilder;
        public boolean hasCommon() {
          return ((bitField0 & 0x00000001) == 0x00000001);
        }
        /**
         * Reads from whichever of the two stores is currently active, so callers need not know
         * whether a field builder exists.
         */
        public com.sydedex.mapapi.core.CoreProtos.Common getCommon() {
          if (commonBuilder == null) {
            return common;
          } else {
            return commonBuilder.getMessage();
          }
        }
        /**
         * A null value is rejected with NullPointerException when there is no field builder; with
         * one, the field builder's setMessage handles the value.
         */
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setCommon(com.sydedex.mapapi.core.CoreProtos.Common value) {
          if (commonBuilder == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            common = value;
            onChanged();
          } else {
            commonBuilder.setMessage(value);
          }
          // The bit is set in both branches, so a common block set through either store is
          // reported as present.
          bitField0 |= 0x00000001;
          return this;
        }
        /**
         * Builds the given builder's current state and stores that snapshot; later changes to the
         * passed builder do not reach this request.
         */
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setCommon(
            com.sydedex.mapapi.core.CoreProtos.Common.CommonBuilder builderForValue) {
          if (commonBuilder == null) {
            common = builderForValue.build();
            onChanged();
          } else {
            commonBuilder.setMessage(builderForValue.build());
          }
          bitField0 |= 0x00000001;
          return this;
        }
        /**
         * With no value yet, or only the default instance, the incoming block is taken as it is;
         * otherwise the two are merged field by field into a new block. For example, a held block
         * with only one field set, merged with a value setting a second field, ends up with both
         * set.
         */
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder mergeCommon(com.sydedex.mapapi.core.CoreProtos.Common value) {
          if (commonBuilder == null) {
            // Comparing with the default instance avoids building a merged copy when there is
            // nothing to merge into.
            if (((bitField0 & 0x00000001) == 0x00000001) &&
                common != com.sydedex.mapapi.core.CoreProtos.Common.getDefaultInstance()) {
              common =
                com.sydedex.mapapi.core.CoreProtos.Common.newBuilderFrom(common).mergeFrom(value).buildPartial();
            } else {
              common = value;
            }
            onChanged();
          } else {
            commonBuilder.mergeFrom(value);
          }
          bitField0 |= 0x00000001;
          return this;
        }
        /**
         * Moves the current common value into a new SingleFieldBuilder tied to this builder's
         * parent chain, so edits to the nested builder mark this builder changed.
         */
        private SingleFieldBuilder<com.sydedex.mapapi.core.CoreProtos.Common, com.sydedex.mapapi.core.CoreProtos.Common.CommonBuilder, com.sydedex.mapapi.core.CoreProtos.CommonOrBuilder> 
            getCommonFieldBuilder() {
          if (commonBuilder == null) {
            commonBuilder = new SingleFieldBuilder<com.sydedex.mapapi.core.CoreProtos.Common, com.sydedex.mapapi.core.CoreProtos.Common.CommonBuilder, com.sydedex.mapapi.core.CoreProtos.CommonOrBuilder>(
                    common,
                    getParentForChildren(),
                    isClean());
            // Cleared so the value lives in one place only; getCommon and buildPartial then read
            // it from the field builder.
            common = null;
          }
          return commonBuilder;
        }

        /**
         * Empty string until set; presence is tracked by bit 0x2, not by whether the string is
         * empty.
         */
        private Object searchName = "";
        public boolean hasSearchName() {
          return ((bitField0 & 0x00000002) == 0x00000002);
        }
        /**
         * A null value is rejected before any state changes, so a failed call leaves the bit and
         * the old value intact.
         */
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setSearchName(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000002;
          searchName = value;
          // onChanged tells a parent builder, if any, that this nested builder's content changed.
          onChanged();
          return this;
        }

        /**
         * Same null check, bit setting and change notification as setSearchName, using bit 0x4.
         */
        private Object srcType = "";
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setSrcType(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000004;
          srcType = value;
          onChanged();
          return this;
        }

        /**
         * Bit 0x8; same setter pattern as the fields above.
         */
        private Object cityCode = "";
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setCityCode(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000008;
          cityCode = value;
          onChanged();
          return this;
        }

        /**
         * Bit 0x10.
         */
        private Object searchType = "";
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setSearchType(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000010;
          searchType = value;
          onChanged();
          return this;
        }

        /**
         * Bit 0x20.
         */
        private Object fieldSix = "";
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setFieldSix(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000020;
          fieldSix = value;
          onChanged();
          return this;
        }

        /**
         * Bit 0x40.
         */
        private Object fieldSeven = "";
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setFieldSeven(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000040;
          fieldSeven = value;
          onChanged();
          return this;
        }

        /**
         * Bit 0x80.
         */
        private Object fieldEight = "";
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setFieldEight(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000080;
          fieldEight = value;
          onChanged();
          return this;
        }

        /**
         * Bit 0x100.
         */
        private Object range = "";
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setRange(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000100;
          range = value;
          onChanged();
          return this;
        }

        /**
         * Bit 0x200.
         */
        private Object naviflag = "";
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setNaviflag(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000200;
          naviflag = value;
          onChanged();
          return this;
        }

        /**
         * Bit 0x400.
         */
        private Object fieldEleven = "";
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setFieldEleven(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000400;
          fieldEleven = value;
          onChanged();
          return this;
        }

        /**
         * Bit 0x800; the value is stored as a string exactly as given, with no numeric check.
         */
        private Object number = "";
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setNumber(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000800;
          number = value;
          onChanged();
          return this;
        }

        /**
         * Bit 0x1000, the highest bit the request uses.
         */
        private Object batch = "";
        public com.sydedex.mapapi.search.SearchProtos.SearchRequest.SearchRequestBuilder setBatch(String value) {
          if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00001000;
          batch = value;
          onChanged();
          return this;
        }
      }

      static {
        // Runs after defaultInstance is assigned, since static initializers execute in source
        // order, filling the default instance's fields with their defaults.
        defaultInstance.initFields();
      }
    }

    /**
     * Extends MessageOrBuilder so either the response or its builder can be passed where it is
     * expected; it declares no accessors of its own.
     */
    public interface SearchResponseOrBuilder extends MessageOrBuilder {
    }
    /**
     * Immutable search response. Field layout and presence bits: 0x1 searchTime (1), 0x2 cache
     * (2), 0x4 count (3), 0x8 record (4), 0x10 bounds (5), 0x20 total (6), 0x40 cenpoi (7), 0x80
     * searchResult (8), 0x100 spellcorrect (9).
     */
    public static final class SearchResponse extends GeneratedMessage
        implements SearchResponseOrBuilder {
      private static final long serialVersionUID = 0L;
      /**
       * Filled by initFields in the static block at the end of the class, after this assignment.
       */
      private static final SearchResponse defaultInstance = new SearchResponse(true);

      public static SearchResponse getDefaultInstance() {
        return defaultInstance;
      }

      public SearchResponse getDefaultInstanceForType() {
        return defaultInstance;
      }

      public static final Descriptors.Descriptor
          getDescriptor() {
        return responseDescriptor;
      }

      @Override
      protected GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return responseFieldAccessorTable;
      }

      /**
       * For example, a parsed response carrying only searchTime, cache and count has the mask 0x1
       * | 0x2 | 0x4 = 0x7.
       */
      private int bitField0;
      
      /**
       * Holds a String or a ByteString and converts lazily, like the request's string fields.
       */
      private Object searchTime;

			public boolean hasSearchTime() {
        return (bitField0 & 0x00000001) == 0x00000001;
      }
      /**
       * Valid UTF-8 is cached as a String; malformed bytes stay as the original ByteString, so
       * re-serializing writes them back unchanged.
       */
      public String getSearchTime() {
        Object ref = searchTime;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (Internal.isValidUtf8(bs)) {
            searchTime = s;
          }
          return s;
        }
      }
      private ByteString getSearchTimeBytes() {
        Object ref = searchTime;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          searchTime = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      private Object cache;

			public boolean hasCache() {
        return (bitField0 & 0x00000002) == 0x00000002;
      }
      public String getCache() {
        Object ref = cache;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (Internal.isValidUtf8(bs)) {
            cache = s;
          }
          return s;
        }
      }
      private ByteString getCacheBytes() {
        Object ref = cache;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          cache = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Plain int field 3; 0 until set, with presence given by bit 0x4 rather than by the value.
       */
      private int count;

			public boolean hasCount() {
        return (bitField0 & 0x00000004) == 0x00000004;
      }
      /**
       * Returns 0 when the field is absent; check hasCount to tell absence from a real zero.
       */
      public int getCount() {
        return count;
      }
      
      /**
       * Int field 4 with presence bit 0x8; same zero-when-absent rule as count.
       */
      private int record;

			public boolean hasRecord() {
        return (bitField0 & 0x00000008) == 0x00000008;
      }
      public int getRecord() {
        return record;
      }
      
      private Object bounds;

			public boolean hasBounds() {
        return (bitField0 & 0x00000010) == 0x00000010;
      }
      public String getBounds() {
        Object ref = bounds;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = 
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (Internal.isValidUtf8(bs)) {
            bounds = s;
          }
          return s;
        }
      }
      private ByteString getBoundsBytes() {
        Object ref = bounds;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          bounds = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      
      /**
       * Int field 6 with presence bit 0x20.
       */
      private int total;

			public boolean hasTotal() {
        return (bitField0 & 0x00000020) == 0x00000020;
      }
      public int getTotal() {
        return total;
      }
      
      /**
       * Point message from the core descriptor, field 7; initFields gives it the core default
       * instance, so the getter returns a non-null value even when the field is absent.
       */
      private com.sydedex.mapapi.core.CoreProtos.Poi cenpoi;

			public boolean hasCenpoi() {
        return (bitField0 & 0x00000040) == 0x00000040;
      }
      public com.sydedex.mapapi.core.CoreProtos.Poi getCenpoi() {
        return cenpoi;
      }
      
      /**
       * Nested ResultList, field 8, holding the repeated result points.
       */
      private com.sydedex.mapapi.search.SearchProtos.ResultList searchResult;

			public boolean hasSearchResult() {
        return (bitField0 & 0x00000080) == 0x00000080;
      }
      public com.sydedex.mapapi.search.SearchProtos.ResultList getSearchResult() {
        return searchResult;
      }
      
      /**
       * Field 9; unlike cenpoi and searchResult it is not checked by isInitialized.
       */
      private com.sydedex.mapapi.core.CoreProtos.SpellCorrect spellcorrect;

			public boolean hasSpellcorrect() {
        return (bitField0 & 0x00000100) == 0x00000100;
      }
      public com.sydedex.mapapi.core.CoreProtos.SpellCorrect getSpellcorrect() {
        return spellcorrect;
      }
      
      
      /**
       * Defaults used only for the default instance: empty strings, zero counts and the default
       * instances of the nested messages.
       */
      private void initFields() {
        searchTime = "";
        cache = "";
        count = 0;
        record = 0;
        bounds = "";
        total = 0;
        cenpoi = com.sydedex.mapapi.core.CoreProtos.Poi.getDefaultInstance();
        searchResult = com.sydedex.mapapi.search.SearchProtos.ResultList.getDefaultInstance();
        spellcorrect = com.sydedex.mapapi.core.CoreProtos.SpellCorrect.getDefaultInstance();
      }
      /**
       * -1 unknown, 0 missing required data, 1 complete; cached because the message never changes.
       */
      private byte memoizedIsInitialized = -1;
      @Override
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // searchTime and cache are required; parseFrom rejects input lacking either one.
        if (!hasSearchTime()) {
          memoizedIsInitialized = 0;
          return false;
        }
        if (!hasCache()) {
          memoizedIsInitialized = 0;
          return false;
        }
        // Optional nested messages are checked only when present: an absent point passes, but a
        // present one with missing required fields makes the whole response incomplete.
        if (hasCenpoi()) {
          if (!getCenpoi().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
          }
        }
        if (hasSearchResult()) {
          if (!getSearchResult().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
          }
        }
        memoizedIsInitialized = 1;
        return true;
      }

      /**
       * Writes fields 1 to 9 in order, each only when its presence bit is set, followed by unknown
       * fields.
       */
      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
          output.writeBytes(1, getSearchTimeBytes());
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
          output.writeBytes(2, getCacheBytes());
        }
        // int32 values go out as varints; a negative value is sign-extended and takes ten bytes
        // after the tag.
        if (((bitField0 & 0x00000004) == 0x00000004)) {
          output.writeInt32(3, count);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
          output.writeInt32(4, record);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
          output.writeBytes(5, getBoundsBytes());
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
          output.writeInt32(6, total);
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
          output.writeMessage(7, cenpoi);
        }
        if (((bitField0 & 0x00000080) == 0x00000080)) {
          output.writeMessage(8, searchResult);
        }
        if (((bitField0 & 0x00000100) == 0x00000100)) {
          output.writeMessage(9, spellcorrect);
        }
        getUnknownFields().writeTo(output);
      }

      /**
       * Memoized total, -1 until first computed.
       */
      private int memoizedSerializedSize = -1;
      @Override
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeBytesSize(1, getSearchTimeBytes());
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeBytesSize(2, getCacheBytes());
        }
        // For example, count 300 costs 3 bytes: one for tag 24 and two for the varint, since 300
        // needs nine bits and each varint byte carries seven.
        if (((bitField0 & 0x00000004) == 0x00000004)) {
          size += CodedOutputStream
            .computeInt32Size(3, count);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
          size += CodedOutputStream
            .computeInt32Size(4, record);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
          size += CodedOutputStream
            .computeBytesSize(5, getBoundsBytes());
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
          size += CodedOutputStream
            .computeInt32Size(6, total);
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
          size += CodedOutputStream
            .computeMessageSize(7, cenpoi);
        }
        if (((bitField0 & 0x00000080) == 0x00000080)) {
          size += CodedOutputStream
            .computeMessageSize(8, searchResult);
        }
        if (((bitField0 & 0x00000100) == 0x00000100)) {
          size += CodedOutputStream
            .computeMessageSize(9, spellcorrect);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Java serialization is handled by the superclass's replacement object.
       */
      @Override
      protected Object writeReplace()
          throws ObjectStreamException {
        return super.writeReplace();
      }

      /**
       * Parses a complete response from bytes and fails with InvalidProtocolBufferException on
       * malformed input or when searchTime or cache is missing.
       */
      public static com.sydedex.mapapi.search.SearchProtos.SearchResponse parseFrom(
          byte[] data)
          throws InvalidProtocolBufferException {
        // mergeFrom on a byte array feeds the tag loop below through a coded input stream; the
        // cast restores the concrete builder type so buildParsed can be called.
        return ((com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder)newBuilder().mergeFrom(data)).buildParsed();
      }

      /**
       * The superclass takes the builder's unknown fields; buildPartial fills the declared fields
       * afterwards.
       */
      private SearchResponse(com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder builder) {
        super(builder);
      }

      /**
       * Leaves fields null; used only for the default instance, which initFields fills.
       */
      private SearchResponse(
          boolean noInit) {}
      
      /**
       * Entry point for building responses, since the constructors are private.
       */
      public static com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder newBuilder() { return com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder.create(); }
      public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder newBuilderForType() { return newBuilder(); }
      public static com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder newBuilderFrom(com.sydedex.mapapi.search.SearchProtos.SearchResponse prototype) {
        return newBuilder().mergeFrom(prototype);
      }
      public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder toBuilder() { return newBuilderFrom(this); }
      @Override
      protected com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder newBuilderForType(
          GeneratedMessage.BuilderParent parent) {
        return new com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder(parent);
      }
      
     /**
      * Mutable builder for SearchResponse, using the same bit layout; the three message fields
      * each keep either a plain value or a lazily created field builder.
      */
     public static final class SearchResponseBuilder
        extends GeneratedMessage.Builder
        implements SearchResponseOrBuilder {
          @Override
          protected GeneratedMessage.FieldAccessorTable
              internalGetFieldAccessorTable() {
            return responseFieldAccessorTable;
          }

          private SearchResponseBuilder() {
            maybeForceBuilderInitialization();
          }

          private SearchResponseBuilder(
              GeneratedMessage.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
          }
          /**
           * With alwaysUseFieldBuilders set, field builders for all three message fields are
           * created up front.
           */
          private void maybeForceBuilderInitialization() {
            if (com.sydedex.mapapi.search.SearchProtos.SearchResponse.alwaysUseFieldBuilders) {
              getCenpoiFieldBuilder();
              getSearchResultFieldBuilder();
              getSpellcorrectFieldBuilder();
            }
          }
          private static com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder create() {
            return new com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder();
          }

          /**
           * Clones through buildPartial, so incomplete builders can be copied.
           */
          @Override
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder clone() {
            return create().mergeFrom(buildPartial());
          }

          @Override
          public Descriptors.Descriptor
              getDescriptorForType() {
            return com.sydedex.mapapi.search.SearchProtos.SearchResponse.getDescriptor();
          }

          public com.sydedex.mapapi.search.SearchProtos.SearchResponse getDefaultInstanceForType() {
            return com.sydedex.mapapi.search.SearchProtos.SearchResponse.getDefaultInstance();
          }

          /**
           * Throws an unchecked uninitialized-message exception if searchTime or cache is missing
           * or a present nested message is incomplete.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse build() {
            com.sydedex.mapapi.search.SearchProtos.SearchResponse result = buildPartial();
            if (!result.isInitialized()) {
              throw newUninitializedMessageException(result);
            }
            return result;
          }

          /**
           * Used only by parseFrom: it turns the missing-field error into
           * InvalidProtocolBufferException, so parse callers handle a single checked exception
           * type.
           */
          private com.sydedex.mapapi.search.SearchProtos.SearchResponse buildParsed()
              throws InvalidProtocolBufferException {
            com.sydedex.mapapi.search.SearchProtos.SearchResponse result = buildPartial();
            if (!result.isInitialized()) {
              // The builder state is not rolled back; the exception reports the incomplete message
              // it built.
              throw newUninitializedMessageException(
                result).asInvalidProtocolBufferException();
            }
            return result;
          }

          /**
           * Snapshots all nine fields without checking required ones; values are shared with the
           * builder, which is sound because they are immutable.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse buildPartial() {
            com.sydedex.mapapi.search.SearchProtos.SearchResponse result = new com.sydedex.mapapi.search.SearchProtos.SearchResponse(this);
            int from_bitField0_ = bitField0;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
              to_bitField0_ |= 0x00000001;
            }
            result.searchTime = searchTime;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
              to_bitField0_ |= 0x00000002;
            }
            result.cache = cache;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
              to_bitField0_ |= 0x00000004;
            }
            result.count = count;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
              to_bitField0_ |= 0x00000008;
            }
            result.record = record;
            if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
              to_bitField0_ |= 0x00000010;
            }
            result.bounds = bounds;
            if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
              to_bitField0_ |= 0x00000020;
            }
            result.total = total;
            if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
              to_bitField0_ |= 0x00000040;
            }
            // When a field builder exists it owns the point and the plain field is null, so the
            // value is built from the field builder.
            if (cenpoiFieldBuilder == null) {
              result.cenpoi = cenpoi;
            } else {
              result.cenpoi = cenpoiFieldBuilder.build();
            }
            if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
              to_bitField0_ |= 0x00000080;
            }
            if (searchResultFieldBuilder == null) {
              result.searchResult = searchResult;
            } else {
              result.searchResult = searchResultFieldBuilder.build();
            }
            if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
              to_bitField0_ |= 0x00000100;
            }
            if (spellcorrectFieldBuilder == null) {
              result.spellcorrect = spellcorrect;
            } else {
              result.spellcorrect = spellcorrectFieldBuilder.build();
            }
            // The result gets exactly the builder's presence bits.
            result.bitField0 = to_bitField0_;
            onBuilt();
            return result;
          }

          /**
           * Other Message types are merged reflectively by the superclass.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder mergeFrom(Message other) {
            if (other instanceof com.sydedex.mapapi.search.SearchProtos.SearchResponse) {
              return mergeFrom((com.sydedex.mapapi.search.SearchProtos.SearchResponse)other);
            } else {
              super.mergeFrom(other);
              return this;
            }
          }

          /**
           * Present scalar and string fields in the other response overwrite this builder's, while
           * the three message fields are merged recursively so their nested fields combine.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder mergeFrom(com.sydedex.mapapi.search.SearchProtos.SearchResponse other) {
            if (other == com.sydedex.mapapi.search.SearchProtos.SearchResponse.getDefaultInstance()) return this;
            if (other.hasSearchTime()) {
              setSearchTime(other.getSearchTime());
            }
            if (other.hasCache()) {
              setCache(other.getCache());
            }
            // Copied only when present, so an explicit 0 in the other response does overwrite, but
            // an absent count does not.
            if (other.hasCount()) {
              setCount(other.getCount());
            }
            if (other.hasRecord()) {
              setRecord(other.getRecord());
            }
            if (other.hasBounds()) {
              setBounds(other.getBounds());
            }
            if (other.hasTotal()) {
              setTotal(other.getTotal());
            }
            // A merge, not a set: fields of the held point that the other point leaves unset
            // survive.
            if (other.hasCenpoi()) {
              mergeCenpoi(other.getCenpoi());
            }
            if (other.hasSearchResult()) {
              mergeSearchResult(other.getSearchResult());
            }
            if (other.hasSpellcorrect()) {
              mergeSpellcorrect(other.getSpellcorrect());
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
          }

          /**
           * Not memoized, because the builder can change between calls.
           */
          @Override
          public final boolean isInitialized() {
            if (!hasSearchTime()) {
              
              return false;
            }
            if (!hasCache()) {
              
              return false;
            }
            if (hasCenpoi()) {
              if (!getCenpoi().isInitialized()) {
                
                return false;
              }
            }
            if (hasSearchResult()) {
              if (!getSearchResult().isInitialized()) {
                
                return false;
              }
            }
            return true;
          }

          /**
           * Tags combine field number and wire type: 10 and 18 are fields 1 and 2 as bytes, 24, 32
           * and 48 are fields 3, 4 and 6 as varints, and 58, 66 and 74 are fields 7 to 9 as nested
           * messages.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
            UnknownFieldSet.Builder unknownFields =
              UnknownFieldSet.newBuilder(
                  getUnknownFields());
            while (true) {
              int tag = input.readTag();
              switch (tag) {
                // End of input; unknown fields gathered so far are kept on the builder.
                case 0:
                  setUnknownFields(unknownFields.build());
                  onChanged();
                  return this;
                default: {
                  if (!parseUnknownField(input, unknownFields,
                                           extensionRegistry, tag)) {
                    setUnknownFields(unknownFields.build());
                    onChanged();
                    return this;
                  }
                  break;
                }
                case 10: {
                  bitField0 |= 0x00000001;
                  searchTime = input.readBytes();
                  break;
                }
                case 18: {
                  bitField0 |= 0x00000002;
                  cache = input.readBytes();
                  break;
                }
                // Tag 24 = (3 << 3) | 0, a varint for count; a later occurrence overwrites an
                // earlier one.
                case 24: {
                  bitField0 |= 0x00000004;
                  count = input.readInt32();
                  break;
                }
                case 32: {
                  bitField0 |= 0x00000008;
                  record = input.readInt32();
                  break;
                }
                // Tag 42 = (5 << 3) | 2, the bounds string, kept as raw bytes until read.
                case 42: {
                  bitField0 |= 0x00000010;
                  bounds = input.readBytes();
                  break;
                }
                case 48: {
                  bitField0 |= 0x00000020;
                  total = input.readInt32();
                  break;
                }
                // Merges into any point already held, so repeated occurrences of field 7 combine
                // rather than replace.
                case 58: {
                  com.sydedex.mapapi.core.CoreProtos.Poi.PoiBuilder subBuilder = com.sydedex.mapapi.core.CoreProtos.Poi.newBuilder();
                  if (hasCenpoi()) {
                    subBuilder.mergeFrom(getCenpoi());
                  }
                  input.readMessage(subBuilder, extensionRegistry);
                  setCenpoi(subBuilder.buildPartial());
                  break;
                }
                // The nested result list is merged too, so point lists from repeated occurrences
                // of field 8 are concatenated.
                case 66: {
                  com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder subBuilder = com.sydedex.mapapi.search.SearchProtos.ResultList.newBuilder();
                  if (hasSearchResult()) {
                    subBuilder.mergeFrom(getSearchResult());
                  }
                  input.readMessage(subBuilder, extensionRegistry);
                  setSearchResult(subBuilder.buildPartial());
                  break;
                }
                // Field 9 follows the same merge-on-repeat rule as the other message fields.
                case 74: {
                  com.sydedex.mapapi.core.CoreProtos.SpellCorrect.SpellCorrectBuilder subBuilder = com.sydedex.mapapi.core.CoreProtos.SpellCorrect.newBuilder();
                  if (hasSpellcorrect()) {
                    subBuilder.mergeFrom(getSpellcorrect());
                  }
                  input.readMessage(subBuilder, extensionRegistry);
                  setSpellcorrect(subBuilder.buildPartial());
                  break;
                }
              }
            }
          }

          /**
           * Presence bits in the same layout as the message's mask.
           */
          private int bitField0;

          /**
           * Empty string until set or parsed; its presence is bit 0x1.
           */
          private Object searchTime = "";
          public boolean hasSearchTime() {
            return ((bitField0 & 0x00000001) == 0x00000001);
          }
          /**
           * Rejects null before touching the bit or value, then notifies any parent builder.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder setSearchTime(String value) {
            if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000001;
            searchTime = value;
            onChanged();
            return this;
          }

          private Object cache = "";
          public boolean hasCache() {
            return ((bitField0 & 0x00000002) == 0x00000002);
          }
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder setCache(String value) {
            if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000002;
            cache = value;
            onChanged();
            return this;
          }

          /**
           * Builder copy of count, 0 until set; setCount takes any int, including negatives.
           */
          private int count ;
          /**
           * Sets bit 0x4 even for 0, so an explicit zero is still serialized.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder setCount(int value) {
            bitField0 |= 0x00000004;
            count = value;
            onChanged();
            return this;
          }

          private int record ;
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder setRecord(int value) {
            bitField0 |= 0x00000008;
            record = value;
            onChanged();
            return this;
          }

          private Object bounds = "";
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder setBounds(String value) {
            if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000010;
            bounds = value;
            onChanged();
            return this;
          }

          /**
           * Field 6 in the builder, bit 0x20, following the same pattern as count.
           */
          private int total ;
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder setTotal(int value) {
            bitField0 |= 0x00000020;
            total = value;
            onChanged();
            return this;
          }

          /**
           * Plain store for the point, replaced by cenpoiFieldBuilder once that is created.
           */
          private com.sydedex.mapapi.core.CoreProtos.Poi cenpoi = com.sydedex.mapapi.core.CoreProtos.Poi.getDefaultInstance();
          private SingleFieldBuilder<com.sydedex.mapapi.core.CoreProtos.Poi, com.sydedex.mapapi.core.CoreProtos.Poi.PoiBuilder, com.sydedex.mapapi.core.CoreProtos.PoiOrBuilder> cenpoiFieldBuilder;
          public boolean hasCenpoi() {
            return ((bitField0 & 0x00000040) == 0x00000040);
          }
          public com.sydedex.mapapi.core.CoreProtos.Poi getCenpoi() {
            if (cenpoiFieldBuilder == null) {
              return cenpoi;
            } else {
              return cenpoiFieldBuilder.getMessage();
            }
          }
          /**
           * A null value throws NullPointerException only when no field builder exists; otherwise
           * setMessage receives it.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder setCenpoi(com.sydedex.mapapi.core.CoreProtos.Poi value) {
            if (cenpoiFieldBuilder == null) {
              if (value == null) {
                throw new NullPointerException();
              }
              cenpoi = value;
              onChanged();
            } else {
              cenpoiFieldBuilder.setMessage(value);
            }
            bitField0 |= 0x00000040;
            return this;
          }
          /**
           * Replaces the point when none or only the default is held; otherwise builds a merged
           * copy of the held point and the value.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder mergeCenpoi(com.sydedex.mapapi.core.CoreProtos.Poi value) {
            if (cenpoiFieldBuilder == null) {
              if (((bitField0 & 0x00000040) == 0x00000040) &&
                  cenpoi != com.sydedex.mapapi.core.CoreProtos.Poi.getDefaultInstance()) {
                cenpoi =
                  com.sydedex.mapapi.core.CoreProtos.Poi.newBuilderFrom(cenpoi).mergeFrom(value).buildPartial();
              } else {
                cenpoi = value;
              }
              onChanged();
            } else {
              cenpoiFieldBuilder.mergeFrom(value);
            }
            bitField0 |= 0x00000040;
            return this;
          }
          /**
           * Moves the point into a SingleFieldBuilder linked to this builder's parent and nulls
           * the plain field, so the value lives in one place.
           */
          private SingleFieldBuilder<com.sydedex.mapapi.core.CoreProtos.Poi, com.sydedex.mapapi.core.CoreProtos.Poi.PoiBuilder, com.sydedex.mapapi.core.CoreProtos.PoiOrBuilder> 
              getCenpoiFieldBuilder() {
            if (cenpoiFieldBuilder == null) {
              cenpoiFieldBuilder = new SingleFieldBuilder<com.sydedex.mapapi.core.CoreProtos.Poi, com.sydedex.mapapi.core.CoreProtos.Poi.PoiBuilder, com.sydedex.mapapi.core.CoreProtos.PoiOrBuilder>(
                      cenpoi,
                      getParentForChildren(),
                      isClean());
              cenpoi = null;
            }
            return cenpoiFieldBuilder;
          }

          /**
           * Plain store for the nested result list, until searchResultFieldBuilder takes over.
           */
          private com.sydedex.mapapi.search.SearchProtos.ResultList searchResult = com.sydedex.mapapi.search.SearchProtos.ResultList.getDefaultInstance();
          private SingleFieldBuilder<com.sydedex.mapapi.search.SearchProtos.ResultList, com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder, com.sydedex.mapapi.search.SearchProtos.ResultListOrBuilder> searchResultFieldBuilder;
          public boolean hasSearchResult() {
            return ((bitField0 & 0x00000080) == 0x00000080);
          }
          public com.sydedex.mapapi.search.SearchProtos.ResultList getSearchResult() {
            if (searchResultFieldBuilder == null) {
              return searchResult;
            } else {
              return searchResultFieldBuilder.getMessage();
            }
          }
          /**
           * Same null rule as setCenpoi; bit 0x80 is set in both branches.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder setSearchResult(com.sydedex.mapapi.search.SearchProtos.ResultList value) {
            if (searchResultFieldBuilder == null) {
              if (value == null) {
                throw new NullPointerException();
              }
              searchResult = value;
              onChanged();
            } else {
              searchResultFieldBuilder.setMessage(value);
            }
            bitField0 |= 0x00000080;
            return this;
          }
          /**
           * Merging with a held list concatenates the two point lists, through ResultList's own
           * mergeFrom.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder mergeSearchResult(com.sydedex.mapapi.search.SearchProtos.ResultList value) {
            if (searchResultFieldBuilder == null) {
              if (((bitField0 & 0x00000080) == 0x00000080) &&
                  searchResult != com.sydedex.mapapi.search.SearchProtos.ResultList.getDefaultInstance()) {
                searchResult =
                  com.sydedex.mapapi.search.SearchProtos.ResultList.newBuilderFrom(searchResult).mergeFrom(value).buildPartial();
              } else {
                searchResult = value;
              }
              onChanged();
            } else {
              searchResultFieldBuilder.mergeFrom(value);
            }
            bitField0 |= 0x00000080;
            return this;
          }
          /**
           * Lazily created; after this the plain searchResult field is null.
           */
          private SingleFieldBuilder<com.sydedex.mapapi.search.SearchProtos.ResultList, com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder, com.sydedex.mapapi.search.SearchProtos.ResultListOrBuilder> 
              getSearchResultFieldBuilder() {
            if (searchResultFieldBuilder == null) {
              searchResultFieldBuilder = new SingleFieldBuilder<com.sydedex.mapapi.search.SearchProtos.ResultList, com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder, com.sydedex.mapapi.search.SearchProtos.ResultListOrBuilder>(
                      searchResult,
                      getParentForChildren(),
                      isClean());
              searchResult = null;
            }
            return searchResultFieldBuilder;
          }

          /**
           * Plain store for field 9, displaced once its field builder exists.
           */
          private com.sydedex.mapapi.core.CoreProtos.SpellCorrect spellcorrect = com.sydedex.mapapi.core.CoreProtos.SpellCorrect.getDefaultInstance();
          private SingleFieldBuilder<com.sydedex.mapapi.core.CoreProtos.SpellCorrect, com.sydedex.mapapi.core.CoreProtos.SpellCorrect.SpellCorrectBuilder, com.sydedex.mapapi.core.CoreProtos.SpellCorrectOrBuilder> spellcorrectFieldBuilder;
          public boolean hasSpellcorrect() {
            return ((bitField0 & 0x00000100) == 0x00000100);
          }
          public com.sydedex.mapapi.core.CoreProtos.SpellCorrect getSpellcorrect() {
            if (spellcorrectFieldBuilder == null) {
              return spellcorrect;
            } else {
              return spellcorrectFieldBuilder.getMessage();
            }
          }
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder setSpellcorrect(com.sydedex.mapapi.core.CoreProtos.SpellCorrect value) {
            if (spellcorrectFieldBuilder == null) {
              if (value == null) {
                throw new NullPointerException();
              }
              spellcorrect = value;
              onChanged();
            } else {
              spellcorrectFieldBuilder.setMessage(value);
            }
            bitField0 |= 0x00000100;
            return this;
          }
          /**
           * Same replace-or-merge choice as mergeCenpoi, keyed on bit 0x100 and the default
           * instance.
           */
          public com.sydedex.mapapi.search.SearchProtos.SearchResponse.SearchResponseBuilder mergeSpellcorrect(com.sydedex.mapapi.core.CoreProtos.SpellCorrect value) {
            if (spellcorrectFieldBuilder == null) {
              if (((bitField0 & 0x00000100) == 0x00000100) &&
                  spellcorrect != com.sydedex.mapapi.core.CoreProtos.SpellCorrect.getDefaultInstance()) {
                spellcorrect =
                  com.sydedex.mapapi.core.CoreProtos.SpellCorrect.newBuilderFrom(spellcorrect).mergeFrom(value).buildPartial();
              } else {
                spellcorrect = value;
              }
              onChanged();
            } else {
              spellcorrectFieldBuilder.mergeFrom(value);
            }
            bitField0 |= 0x00000100;
            return this;
          }
          /**
           * Hands the current value to a new field builder tied to this builder's parent.
           */
          private SingleFieldBuilder<com.sydedex.mapapi.core.CoreProtos.SpellCorrect, com.sydedex.mapapi.core.CoreProtos.SpellCorrect.SpellCorrectBuilder, com.sydedex.mapapi.core.CoreProtos.SpellCorrectOrBuilder> 
              getSpellcorrectFieldBuilder() {
            if (spellcorrectFieldBuilder == null) {
              spellcorrectFieldBuilder = new SingleFieldBuilder<com.sydedex.mapapi.core.CoreProtos.SpellCorrect, com.sydedex.mapapi.core.CoreProtos.SpellCorrect.SpellCorrectBuilder, com.sydedex.mapapi.core.CoreProtos.SpellCorrectOrBuilder>(
                      spellcorrect,
                      getParentForChildren(),
                      isClean());
              spellcorrect = null;
            }
            return spellcorrectFieldBuilder;
          }
        }

        static {
          // Fills the response default instance's fields; runs after defaultInstance is assigned.
          defaultInstance.initFields();
        }
      }

      /**
       * Lets either the list message or its builder be passed where it is expected; it adds no
       * accessors.
       */
      public interface ResultListOrBuilder extends MessageOrBuilder {}
      /**
       * Immutable ordered list of result points, carried as repeated field 1; it has no presence
       * bits of its own.
       */
      public static final class ResultList extends GeneratedMessage
          implements ResultListOrBuilder {
        private static final long serialVersionUID = 0L;
        /**
         * Gets an empty list from initFields in the static block below.
         */
        private static final ResultList defaultInstance = new ResultList(true);

        public static ResultList getDefaultInstance() {
          return defaultInstance;
        }

        public ResultList getDefaultInstanceForType() {
          return defaultInstance;
        }

        public static final Descriptors.Descriptor
            getDescriptor() {
          return resultListDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
          return resultListFieldAccessorTable;
        }

        
        /**
         * The list given by the builder, which is either unmodifiable or shared with another
         * message, so the message itself never changes it.
         */
        private List<com.sydedex.mapapi.core.CoreProtos.Poi> results;

				/**
				 * Returns the stored list itself, not a copy.
				 */
				public List<com.sydedex.mapapi.core.CoreProtos.Poi> getResultsList() {
          return results;
        }
        /**
         * Empty for the default instance, since initFields sets an empty list.
         */
        public int getResultsCount() { return results.size(); }
        public com.sydedex.mapapi.core.CoreProtos.Poi getResults(int index) {
          return results.get(index);
        }

        
        /**
         * Gives the default instance an empty immutable list, so the count and loop methods work
         * on it without null checks.
         */
        private void initFields() {
          results = Collections.emptyList();
        }
        /**
         * -1 unknown, 0 some point incomplete, 1 all points complete.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized != -1) return isInitialized == 1;

          // Every point must be complete; an empty list counts as complete.
          for (int i = 0; i < getResultsCount(); i++) {
            if (!getResults(i).isInitialized()) {
              memoizedIsInitialized = 0;
              return false;
            }
          }
          memoizedIsInitialized = 1;
          return true;
        }

        /**
         * Each point is written as its own length-delimited field 1 entry, in list order, so the
         * reader rebuilds the same order.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                            throws IOException {
          getSerializedSize();
          // An empty list writes nothing but the unknown fields.
          for (int i = 0; i < results.size(); i++) {
            output.writeMessage(1, results.get(i));
          }
          getUnknownFields().writeTo(output);
        }

        /**
         * Memoized size, -1 until computed.
         */
        private int memoizedSerializedSize = -1;
        @Override
        public int getSerializedSize() {
          int size = memoizedSerializedSize;
          if (size != -1) return size;

          size = 0;
          // Each entry costs a tag byte, a varint length and the point's own size; for example two
          // points of 20 bytes each cost (1 + 1 + 20) * 2 = 44 bytes.
          for (int i = 0; i < results.size(); i++) {
            size += CodedOutputStream
              .computeMessageSize(1, results.get(i));
          }
          size += getUnknownFields().getSerializedSize();
          memoizedSerializedSize = size;
          return size;
        }

        /**
         * Java serialization uses the superclass's replacement object.
         */
        @Override
        protected Object writeReplace()
            throws ObjectStreamException {
          return super.writeReplace();
        }

        /**
         * The superclass takes the builder's unknown fields; buildPartial sets the list
         * afterwards.
         */
        private ResultList(com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder builder) {
          super(builder);
        }

        /**
         * For the default instance only; its list stays null until initFields.
         */
        private ResultList(
            boolean noInit) {}

        /**
         * Entry point for building lists, since the constructors are private.
         */
        public static com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder newBuilder() { return com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder.create(); }
        public com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder newBuilderForType() { return newBuilder(); }
        public static com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder newBuilderFrom(com.sydedex.mapapi.search.SearchProtos.ResultList prototype) {
          return newBuilder().mergeFrom(prototype);
        }
        public com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder toBuilder() { return newBuilderFrom(this); }
        @Override
        protected com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder newBuilderForType(
            GeneratedMessage.BuilderParent parent) {
          return new com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder(parent);
        }
        
         /**
          * Mutable list builder. Bit 0x1 of its mask means the results list is a private ArrayList
          * this builder may change in place; without that bit the list may be shared and is copied
          * before any change.
          */
         public static final class ResultListBuilder
        extends GeneratedMessage.Builder
        implements ResultListOrBuilder {
          @Override
          protected GeneratedMessage.FieldAccessorTable
              internalGetFieldAccessorTable() {
            return resultListFieldAccessorTable;
          }

          private ResultListBuilder() {
            maybeForceBuilderInitialization();
          }

          private ResultListBuilder(
              GeneratedMessage.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
          }
          /**
           * With alwaysUseFieldBuilders set, the repeated field builder is created immediately.
           */
          private void maybeForceBuilderInitialization() {
            if (com.sydedex.mapapi.search.SearchProtos.ResultList.alwaysUseFieldBuilders) {
              getResultsFieldBuilder();
            }
          }
          private static com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder create() {
            return new com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder();
          }

          @Override
          public com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder clone() {
            // Clones through buildPartial, so no completeness check applies.
            return create().mergeFrom(buildPartial());
          }

          @Override
          public Descriptors.Descriptor
              getDescriptorForType() {
            return com.sydedex.mapapi.search.SearchProtos.ResultList.getDescriptor();
          }

          public com.sydedex.mapapi.search.SearchProtos.ResultList getDefaultInstanceForType() {
            return com.sydedex.mapapi.search.SearchProtos.ResultList.getDefaultInstance();
          }

          /**
           * Throws an unchecked uninitialized-message exception if any point lacks its required
           * fields.
           */
          public com.sydedex.mapapi.search.SearchProtos.ResultList build() {
            com.sydedex.mapapi.search.SearchProtos.ResultList result = buildPartial();
            if (!result.isInitialized()) {
              throw newUninitializedMessageException(result);
            }
            return result;
          }

          /**
           * Hands the current list to the new message without copying it, which is why the
           * ownership bit is cleared below.
           */
          public com.sydedex.mapapi.search.SearchProtos.ResultList buildPartial() {
            com.sydedex.mapapi.search.SearchProtos.ResultList result = new com.sydedex.mapapi.search.SearchProtos.ResultList(this);
            int from_bitField0_ = bitField0;
            // Without a field builder the plain list is handed over directly.
            if (resultsBuilder == null) {
              // A privately owned list is wrapped as unmodifiable and the ownership bit cleared,
              // so the next add from this builder copies the list instead of changing the one the
              // message now holds.
              if (((bitField0 & 0x00000001) == 0x00000001)) {
                results = Collections.unmodifiableList(results);
                bitField0 = (bitField0 & ~0x00000001);
              }
              result.results = results;
            } else {
              // The repeated field builder produces its own list of built points.
              result.results = resultsBuilder.build();
            }
            onBuilt();
            return result;
          }

          /**
           * Other Message types are merged reflectively by the superclass.
           */
          public com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder mergeFrom(Message other) {
            if (other instanceof com.sydedex.mapapi.search.SearchProtos.ResultList) {
              return mergeFrom((com.sydedex.mapapi.search.SearchProtos.ResultList)other);
            } else {
              super.mergeFrom(other);
              return this;
            }
          }

          /**
           * Appends the other list's points after this builder's points, keeping order; for
           * example, held points [a] merged with [b, c] give [a, b, c].
           */
          public com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder mergeFrom(com.sydedex.mapapi.search.SearchProtos.ResultList other) {
            if (other == com.sydedex.mapapi.search.SearchProtos.ResultList.getDefaultInstance()) return this;
            if (resultsBuilder == null) {
              // An empty incoming list changes nothing, and no change notification is sent.
              if (!other.results.isEmpty()) {
                // With nothing held yet, the other message's list is adopted as it is, with no
                // copy; clearing the ownership bit forces a copy before any later change.
                if (results.isEmpty()) {
                  results = other.results;
                  bitField0 = (bitField0 & ~0x00000001);
                } else {
                  ensureResultsIsMutable();
                  results.addAll(other.results);
                }
                onChanged();
              }
            } else {
              if (!other.results.isEmpty()) {
                // An empty field builder is dropped and the incoming list adopted directly, which
                // saves wrapping each point in a builder.
                if (resultsBuilder.isEmpty()) {
                  resultsBuilder.dispose();
                  resultsBuilder = null;
                  results = other.results;
                  bitField0 = (bitField0 & ~0x00000001);
                  // Recreates the field builder only when alwaysUseFieldBuilders is set; otherwise
                  // the plain list stays in charge.
                  resultsBuilder = 
                    com.sydedex.mapapi.search.SearchProtos.ResultList.alwaysUseFieldBuilders ?
                       getResultsFieldBuilder() : null;
                } else {
                  // A non-empty field builder gets the incoming points appended.
                  resultsBuilder.addAllMessages(other.results);
                }
              }
            }
            mergeUnknownFields(other.getUnknownFields());
            return this;
          }

          /**
           * Checks each point through getResults, so it works with either store; not memoized,
           * since the builder can change.
           */
          @Override
          public final boolean isInitialized() {
            for (int i = 0; i < getResultsCount(); i++) {
              if (!getResults(i).isInitialized()) {
                
                return false;
              }
            }
            return true;
          }

          /**
           * Only tag 10, field 1 as a length-delimited message, is recognised; every other tag is
           * kept as an unknown field.
           */
          public com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
            UnknownFieldSet.Builder unknownFields =
              UnknownFieldSet.newBuilder(
                  getUnknownFields());
            while (true) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  setUnknownFields(unknownFields.build());
                  onChanged();
                  return this;
                default: {
                  if (!parseUnknownField(input, unknownFields,
                                           extensionRegistry, tag)) {
                    setUnknownFields(unknownFields.build());
                    onChanged();
                    return this;
                  }
                  break;
                }
                // Each occurrence is read into a fresh point builder and appended, so repeated
                // entries add to the list instead of merging.
                case 10: {
                  com.sydedex.mapapi.core.CoreProtos.Poi.PoiBuilder subBuilder = com.sydedex.mapapi.core.CoreProtos.Poi.newBuilder();
                  input.readMessage(subBuilder, extensionRegistry);
                  // buildPartial keeps incomplete points, so completeness is checked only when
                  // build or isInitialized runs.
                  addResults(subBuilder.buildPartial());
                  break;
                }
              }
            }
          }

          /**
           * Only bit 0x1 is used here: it marks the results list as a private, changeable
           * ArrayList.
           */
          private int bitField0;

          /**
           * Starts as the shared empty list, which cannot be changed; ensureResultsIsMutable
           * replaces it before the first add.
           */
          private List<com.sydedex.mapapi.core.CoreProtos.Poi> results =
            Collections.emptyList();
          /**
           * Copy-on-write: when the list is shared or immutable, it is copied into a new ArrayList
           * and the ownership bit set, so repeated adds copy at most once until the next
           * buildPartial or list adoption.
           */
          private void ensureResultsIsMutable() {
            if (!((bitField0 & 0x00000001) == 0x00000001)) {
              results = new ArrayList<com.sydedex.mapapi.core.CoreProtos.Poi>(results);
              bitField0 |= 0x00000001;
            }
          }

          /**
           * Created lazily; while it exists it owns the list and the plain results field is null.
           */
          private RepeatedFieldBuilder<com.sydedex.mapapi.core.CoreProtos.Poi, com.sydedex.mapapi.core.CoreProtos.Poi.PoiBuilder, com.sydedex.mapapi.core.CoreProtos.PoiOrBuilder> resultsBuilder;

          /**
           * Counts from whichever store is active.
           */
          public int getResultsCount() {
            if (resultsBuilder == null) {
              return results.size();
            } else {
              return resultsBuilder.getCount();
            }
          }
          /**
           * Reads from the active store; an index out of range throws the list's usual exception.
           */
          public com.sydedex.mapapi.core.CoreProtos.Poi getResults(int index) {
            if (resultsBuilder == null) {
              return results.get(index);
            } else {
              return resultsBuilder.getMessage(index);
            }
          }
          /**
           * Appends one point; a null value throws NullPointerException when no field builder
           * exists, otherwise the field builder's addMessage receives it.
           */
          public com.sydedex.mapapi.search.SearchProtos.ResultList.ResultListBuilder addResults(com.sydedex.mapapi.core.CoreProtos.Poi value) {
            if (resultsBuilder == null) {
              if (value == null) {
                throw new NullPointerException();
              }
              ensureResultsIsMutable();
              results.add(value);
              onChanged();
            } else {
              resultsBuilder.addMessage(value);
            }
            return this;
          }
          /**
           * Passes the list with its ownership flag, so the repeated field builder knows whether
           * it may change the list in place or must copy it first.
           */
          private RepeatedFieldBuilder<com.sydedex.mapapi.core.CoreProtos.Poi, com.sydedex.mapapi.core.CoreProtos.Poi.PoiBuilder, com.sydedex.mapapi.core.CoreProtos.PoiOrBuilder> 
              getResultsFieldBuilder() {
            if (resultsBuilder == null) {
              resultsBuilder = new RepeatedFieldBuilder<com.sydedex.mapapi.core.CoreProtos.Poi, com.sydedex.mapapi.core.CoreProtos.Poi.PoiBuilder, com.sydedex.mapapi.core.CoreProtos.PoiOrBuilder>(
                      results,
                      ((bitField0 & 0x00000001) == 0x00000001),
                      getParentForChildren(),
                      isClean());
              // Cleared so the points live only in the field builder from here on.
              results = null;
            }
            return resultsBuilder;
          }
        }

        static {
          // Gives the list default instance its empty list once defaultInstance has been assigned.
          defaultInstance.initFields();
        }
      }


}
