/*
 * Defines three protocol buffer message types, each with a builder. SpatialXmlEnvelope carries a
 * Common header and an XML string. SearchResponse carries timing, cache, count and bounds fields,
 * a central Poi, a PoiResultList and a spell-correction block. PoiResultList is a repeated list of
 * Poi values. A builder collects fields through setters, merge calls or mergeFromStream and tracks
 * which are present in a bit mask; buildPartial then copies the values and mask into a new message
 * that exposes only getters. Each message memoizes its required-field check and its serialized
 * size. The static initializer at the end links every type to its descriptor and accessor table,
 * using CommonProto's descriptor as a dependency.
 */
package com.sydedex.mapapi.search;

import com.google.a.aa;
import com.google.a.i;
import com.google.a.j;
import com.google.a.l;
import com.google.a.n;
import com.google.a.r;
import com.google.a.s;
import com.google.a.u;
import com.google.a.w;
import com.google.a.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 空间地理对象POI查询返回结果，google protobuf 生成的java代码
 */

public final class SearchPoiInGeoObjectProto
{

	/**
	 * These descriptor and accessor-table slots stay unset until the static initializer's callback
	 * at the bottom of the file fills them. Each message's getMessageDescriptor and h_, and each
	 * builder's d(), read them from here.
	 */
	private static l.f	spatialXmlEnvelopeFieldAccessorTable;
	private static com.google.a.g.a_2	spatialXmlEnvelopeDescriptor;
	private static l.f	searchResponseFieldAccessorTable;
	private static com.google.a.g.a_2	searchResponseDescriptor;
	private static l.f	poiResultListFieldAccessorTable;
	private static com.google.a.g.a_2	poiResultListDescriptor;
	private static com.google.a.g.f	fileDescriptor;

	/**
	 * Returns the file descriptor that the static initializer's callback stored.
	 */
	public static com.google.a.g.f getDescriptor()
	{
		return fileDescriptor;
	}

	/**
	 * Message with a Common header as field 1 and an XML string as field 2. Its a() check requires
	 * both fields, and the nested Common must also pass its own a() check.
	 */
	public static final class SpatialXmlEnvelope extends
			com.google.a.l implements SpatialXmlEnvelopeOrBuilder
	{
		private static final SpatialXmlEnvelope	defaultInstance;
		/**
		 * Presence bits: 1 marks common and 2 marks spatialXml. buildPartial copies them from the
		 * builder, and the has, write and size methods test them.
		 */
		private int								bitField0;
		private com.sydedex.mapapi.core.CommonProto.Common	common;

		public boolean hasCommon()
		{
			return ((bitField0 & 1) == 1);
		}

		public com.sydedex.mapapi.core.CommonProto.Common getCommon()
		{
			return common;
		}

		/**
		 * Holds either a String or a c_2 value. Which one depends on whether the builder was
		 * filled by setSpatialXml or by mergeFromStream; the two getters below convert between the
		 * forms on demand.
		 */
		private java.lang.Object	spatialXml;

		public boolean hasSpatialXml()
		{
			return ((bitField0 & 2) == 2);
		}

		/**
		 * Returns a String directly. Otherwise it converts the stored c_2 value with c() and keeps
		 * the String in its place only when n.a accepts the stored value, so a rejected value is
		 * converted again on every call.
		 */
		public java.lang.String getSpatialXml()
		{
			java.lang.Object ref = spatialXml;
			if (ref instanceof java.lang.String)
			{
				return (java.lang.String) ref;
			} else
			{
				com.google.a.c_2 bs = (com.google.a.c_2) ref;
				java.lang.String s = bs.c();
				if (n.a(bs))
				{
					spatialXml = s;
				}
				return s;
			}
		}

		/**
		 * Reverse conversion, used for serialization: a String is turned into c_2 once and cached
		 * in the field. The write and size methods therefore call this repeatedly without encoding
		 * again.
		 */
		private com.google.a.c_2 getSpatialXmlBytes()
		{
			java.lang.Object ref = spatialXml;
			if (ref instanceof java.lang.String)
			{
				com.google.a.c_2 b = com.google.a.c_2
						.a((java.lang.String) ref);
				spatialXml = b;
				return b;
			} else
			{
				return (com.google.a.c_2) ref;
			}
		}

		/**
		 * Only the default instance calls this. Its noInit constructor leaves every field null;
		 * this gives it a default Common and an empty XML string, while its presence bits stay
		 * zero.
		 */
		private void initDefaults()
		{
			common = com.sydedex.mapapi.core.CommonProto.Common.getDefaultInstance();
			spatialXml = "";
		}

		/**
		 * Tri-state cache: -1 means not yet computed, 0 means false and 1 means true. The cache
		 * holds because no setter exists on the message, so presence and nested values cannot
		 * change after construction.
		 */
		private byte	memoizedIsInitialized	= -1;

		/**
		 * Fails when either presence bit is clear or the nested Common fails its own check. For
		 * example, a message built with only setSpatialXml has bitField0 == 2, so hasCommon fails
		 * and 0 is cached.
		 */
		@Override
		public final boolean a()
		{
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
			{
				return isInitialized == 1;
			}
			if (!hasCommon())
			{
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasSpatialXml())
			{
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getCommon().a())
			{
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Calling b() first computes and memoizes this message's size before any field is written.
		 * Fields are written in field-number order, each only when its presence bit is set,
		 * followed by the k_() contents.
		 */
		@Override
		public void a(com.google.a.e output)
				throws java.io.IOException
		{
			b();
			if (((bitField0 & 1) == 1))
			{
				output.b(1, common);
			}
			if (((bitField0 & 2) == 2))
			{
				output.a(2, getSpatialXmlBytes());
			}
			k_().a(output);
		}

		/**
		 * Uses the same -1 sentinel as memoizedIsInitialized. The size is computed once, and every
		 * later b() call reuses it.
		 */
		private int	memoizedSerializedSize	= -1;

		/**
		 * Sums the encoded size of each present field, using e for the nested message and c for
		 * the string, and adds the k_() size. An instance with no bits set and nothing in k_() has
		 * size 0.
		 */
		@Override
		public int b()
		{
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 1) == 1))
			{
				size += com.google.a.e
						.e(1, common);
			}
			if (((bitField0 & 2) == 2))
			{
				size += com.google.a.e
						.c(2, getSpatialXmlBytes());
			}
			size += k_().b();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long	serialVersionUID	= 0L;

		@java.lang.Override
		protected java.lang.Object writeReplace()
				throws java.io.ObjectStreamException
		{
			return super.writeReplace();
		}

		/**
		 * Mutable counterpart of SpatialXmlEnvelope with its own presence bits. The common field
		 * lives in commonValue or, once getCommonFieldBuilder has run, in commonBuilder, never in
		 * both at once.
		 */
		public static final class SpatialXmlEnvelopeBuilder extends
				l.a_2
				implements SpatialXmlEnvelopeOrBuilder
		{
			/**
			 * The overrides down to v() only bridge the base-class signatures to the named methods
			 * below. Stream input goes to mergeFromStream, message input to mergeFromGeneric,
			 * copying to cloneBuilder, and building to buildPartial or buildValidated.
			 */
			@Override
			public com.google.a.a_2.a_3 a(com.google.a.d_2 input,
					j extensionRegistry) throws java.io.IOException
			{
				return mergeFromStream(input, extensionRegistry);
			}

			@Override
			public com.google.a.a_2.a_3 a(r other)
			{
				return mergeFromGeneric(other);
			}

			@Override
			public com.google.a.a_2.a_3 b()
			{
				return cloneBuilder();
			}

			@Override
			public com.google.a.b_2.a_2 b(com.google.a.d_2 input,
					j extensionRegistry) throws java.io.IOException
			{
				return mergeFromStream(input, extensionRegistry);
			}

			@Override
			public com.google.a.b_2.a_2 c()
			{
				return cloneBuilder();
			}

			@Override
			public r.a_2 c(r other)
			{
				return mergeFromGeneric(other);
			}

			@Override
			public s.a_2 c(com.google.a.d_2 input, j extensionRegistry)
					throws java.io.IOException
			{
				return mergeFromStream(input, extensionRegistry);
			}

			@Override
			public Object clone() throws CloneNotSupportedException
			{
				return cloneBuilder();
			}

			@Override
			public l.a_2 p()
			{
				return cloneBuilder();
			}

			@Override
			public r q()
			{
				return buildPartial();
			}

			@Override
			public r r()
			{
				return buildValidated();
			}

			@Override
			public s s()
			{
				return buildValidated();
			}

			@Override
			public r v()
			{
				return getDefaultInstanceValue();
			}

			/**
			 * Returns the accessor table that the static initializer built for this message type.
			 */
			@Override
			protected l.f
					d()
			{
				return SearchPoiInGeoObjectProto.spatialXmlEnvelopeFieldAccessorTable;
			}

			// Construct using
			// com.sydedex.mapapi.search.SearchPoiInGeoObjectProto.SpatialXmlEnvelope.newBuilder()
			private SpatialXmlEnvelopeBuilder()
			{
				maybeForceBuilderInitialization();
			}

			private SpatialXmlEnvelopeBuilder(
					l.b_2 parent)
			{
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * When the static flag a is set, the nested field builder is created up front, which
			 * moves the Common value out of commonValue into commonBuilder.
			 */
			private void maybeForceBuilderInitialization()
			{
				if (SpatialXmlEnvelope.a)
				{
					getCommonFieldBuilder();
				}
			}

			private static SpatialXmlEnvelopeBuilder create()
			{
				return new SpatialXmlEnvelopeBuilder();
			}

			/**
			 * Copies by building a partial message from the current state and merging it into a
			 * fresh builder. The copy therefore gets every present field of that snapshot,
			 * including fields that would fail validation.
			 */
			public
					SpatialXmlEnvelopeBuilder
					cloneBuilder()
			{
				return create().mergeFromEnvelope(
						buildPartial());
			}

			@Override
			public
					com.google.a.g.a_2
					i_()
			{
				return SpatialXmlEnvelope.getMessageDescriptor();
			}

			public
					SpatialXmlEnvelope
					getDefaultInstanceValue()
			{
				return SpatialXmlEnvelope.getDefaultInstance();
			}

			/**
			 * Builds the message, then runs its a() check and throws what b(result) returns when a
			 * required field is missing or incomplete. buildPartial alone skips this check.
			 */
			public
					SpatialXmlEnvelope
					buildValidated()
			{
				SpatialXmlEnvelope result = buildPartial();
				if (!result.a())
				{
					throw b(result);
				}
				return result;
			}

			/**
			 * Transfers each value whatever its bit, then stores only the bits that were set. An
			 * unset field therefore carries the builder default, such as an empty spatialXml,
			 * while its has method returns false.
			 */
			public SpatialXmlEnvelope buildPartial()
			{
				SpatialXmlEnvelope result = new SpatialXmlEnvelope(this);
				int from_bitField0 = bitField0;
				int to_bitField0 = 0;
				if (((from_bitField0 & 1) == 1))
				{
					to_bitField0 |= 1;
				}
				// In field-builder mode the nested message comes from commonBuilder.c(), because
				// commonValue is null in that state.
				if (commonBuilder == null)
				{
					result.common = commonValue;
				} else
				{
					result.common = commonBuilder.c();
				}
				if (((from_bitField0 & 2) == 2))
				{
					to_bitField0 |= 2;
				}
				result.spatialXml = spatialXmlValue;
				result.bitField0 = to_bitField0;
				y();
				return result;
			}

			/**
			 * Uses the typed merge when other is a SpatialXmlEnvelope and leaves any other message
			 * type to the base-class merge.
			 */
			public
					SpatialXmlEnvelopeBuilder
					mergeFromGeneric(
							r other)
			{
				if (other instanceof SpatialXmlEnvelope)
				{
					return mergeFromEnvelope((SpatialXmlEnvelope) other);
				} else
				{
					super.a(other);
					return this;
				}
			}

			/**
			 * Merges only the fields present in other: common is merged recursively and spatialXml
			 * overwrites. The identity check makes merging the shared default instance a no-op,
			 * which also skips its k_() contents.
			 */
			public SpatialXmlEnvelopeBuilder mergeFromEnvelope(
					SpatialXmlEnvelope other)
			{
				if (other == SpatialXmlEnvelope.getDefaultInstance()) return this;
				if (other.hasCommon())
				{
					mergeCommon(other.getCommon());
				}
				if (other.hasSpatialXml())
				{
					setSpatialXml(other.getSpatialXml());
				}
				c(other.k_());
				return this;
			}

			/**
			 * Same rules as the message's a() check, but recomputed on every call because a
			 * builder's fields can still change.
			 */
			@Override
			public final boolean a()
			{
				if (!hasCommon())
				{
					return false;
				}
				if (!hasSpatialXml())
				{
					return false;
				}
				if (!getCommon().a())
				{
					return false;
				}
				return true;
			}

			/**
			 * Reads tags until it gets 0 or until the base a(...) declines a tag. Each protobuf
			 * tag is the field number shifted left by three plus the wire type. Other tags are
			 * handed to the base a(...) together with unknownFields, which b(...) stores back on
			 * every exit path.
			 */
			public
					SpatialXmlEnvelopeBuilder
					mergeFromStream(
							com.google.a.d_2 input,
							j extensionRegistry)
							throws java.io.IOException
			{
				aa.a_2 unknownFields = aa.a(this.k_());
				while (true)
				{
					int tag = input.a();
					switch (tag)
					{
						// Tag 0 marks the end of the input.
						case 0:
							b(unknownFields.b());
							this.C();
							return this;
						default:
						{
							if (!a(input, unknownFields, extensionRegistry, tag))
							{
								b(unknownFields.b());
								this.C();
								return this;
							}
							break;
						}
						// Tag 10 is field 1 with wire type 2, a length-delimited Common. Any
						// existing common is merged into the sub-builder first, so a repeated
						// field 1 in the stream merges with the earlier value instead of replacing
						// it.
						case 10:
						{
							com.sydedex.mapapi.core.CommonProto.Common.CommonBuilder subBuilder = com.sydedex.mapapi.core.CommonProto.Common
									.newBuilder();
							if (hasCommon())
							{
								subBuilder.mergeFromCommon(getCommon());
							}
							input.a(subBuilder, extensionRegistry);
							setCommon(subBuilder
									.buildPartial());
							break;
						}
						// Tag 18 is field 2, length-delimited. The value from input.l() is stored
						// without conversion and becomes a String only when getSpatialXml is
						// called on the built message.
						case 18:
						{
							bitField0 |= 2;
							spatialXmlValue = input.l();
							break;
						}
					}
				}
			}

			private int													bitField0;

			/**
			 * Holds the default Common until a value is set. It becomes null when
			 * getCommonFieldBuilder hands the value to commonBuilder.
			 */
			private com.sydedex.mapapi.core.CommonProto.Common	commonValue	= com.sydedex.mapapi.core.CommonProto.Common.getDefaultInstance();
			private x<com.sydedex.mapapi.core.CommonProto.Common, com.sydedex.mapapi.core.CommonProto.Common.CommonBuilder, com.sydedex.mapapi.core.CommonProto.CommonOrBuilder>	commonBuilder;

			public boolean hasCommon()
			{
				return ((bitField0 & 1) == 1);
			}

			/**
			 * Reads from whichever of commonValue and commonBuilder currently owns the field.
			 */
			public com.sydedex.mapapi.core.CommonProto.Common getCommon()
			{
				if (commonBuilder == null)
				{
					return commonValue;
				} else
				{
					return commonBuilder
							.b();
				}
			}

			/**
			 * Rejects null only on the commonValue path; in field-builder mode the value is passed
			 * to commonBuilder.a. Bit 1 is set either way.
			 */
			public SpatialXmlEnvelopeBuilder setCommon(
					com.sydedex.mapapi.core.CommonProto.Common value)
			{
				if (commonBuilder == null)
				{
					if (value == null)
					{
						throw new NullPointerException();
					}
					commonValue = value;
					C();
				} else
				{
					commonBuilder.a(value);
				}
				bitField0 |= 1;
				return this;
			}

			/**
			 * Calls buildValidated on builderForValue, so an incomplete Common throws here rather
			 * than when this envelope is built.
			 */
			public SpatialXmlEnvelopeBuilder
					setCommon(
							com.sydedex.mapapi.core.CommonProto.Common.CommonBuilder builderForValue)
			{
				if (commonBuilder == null)
				{
					commonValue = builderForValue.buildValidated();
					C();
				} else
				{
					commonBuilder.a(builderForValue
							.buildValidated());
				}
				bitField0 |= 1;
				return this;
			}

			/**
			 * Merges field by field into an existing non-default common. When common is unset or
			 * still the default instance, value is stored as it is; for example, merging into an
			 * empty builder just stores value and sets bit 1.
			 */
			public SpatialXmlEnvelopeBuilder mergeCommon(
					com.sydedex.mapapi.core.CommonProto.Common value)
			{
				if (commonBuilder == null)
				{
					if (((bitField0 & 1) == 1) && commonValue != com.sydedex.mapapi.core.CommonProto.Common
							.getDefaultInstance())
					{
						commonValue = com.sydedex.mapapi.core.CommonProto.Common
								.newBuilderFrom(commonValue)
								.mergeFromCommon(value).buildPartial();
					} else
					{
						commonValue = value;
					}
					C();
				} else
				{
					commonBuilder.b(value);
				}
				bitField0 |= 1;
				return this;
			}

			/**
			 * Lazily switches the field to builder mode: the current value seeds commonBuilder and
			 * commonValue is cleared. Every accessor above must therefore check commonBuilder
			 * first. Nothing in this builder switches the field back.
			 */
			private x<com.sydedex.mapapi.core.CommonProto.Common, com.sydedex.mapapi.core.CommonProto.Common.CommonBuilder, com.sydedex.mapapi.core.CommonProto.CommonOrBuilder>
					getCommonFieldBuilder()
			{
				if (commonBuilder == null)
				{
					commonBuilder = new x<com.sydedex.mapapi.core.CommonProto.Common, com.sydedex.mapapi.core.CommonProto.Common.CommonBuilder, com.sydedex.mapapi.core.CommonProto.CommonOrBuilder>(
							commonValue,
							B(), A());
					commonValue = null;
				}
				return commonBuilder;
			}

			/**
			 * Starts as an empty string and may later hold the input.l() value from
			 * mergeFromStream.
			 */
			private java.lang.Object	spatialXmlValue	= "";

			public boolean hasSpatialXml()
			{
				return ((bitField0 & 2) == 2);
			}

			/**
			 * Null is rejected before the bit is set, so a failed call leaves the builder
			 * unchanged.
			 */
			public SpatialXmlEnvelopeBuilder setSpatialXml(
					java.lang.String value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}
				bitField0 |= 2;
				spatialXmlValue = value;
				C();
				return this;
			}

		}

		/**
		 * The message's fields are filled afterwards by buildPartial, which assigns them directly.
		 */
		private SpatialXmlEnvelope(
				SpatialXmlEnvelopeBuilder builder)
		{
			super(builder);
		}

		/**
		 * Used only for the default instance. Its fields stay unset until initDefaults runs in the
		 * static block.
		 */
		private SpatialXmlEnvelope(boolean noInit)
		{
		}

		public static SpatialXmlEnvelope getDefaultInstance()
		{
			return defaultInstance;
		}

		/**
		 * Gives instance-side access to the shared default, which v() returns.
		 */
		public
				SpatialXmlEnvelope fetchDefaultInstance()
		{
			return defaultInstance;
		}

		public static final com.google.a.g.a_2 getMessageDescriptor()
		{
			return SearchPoiInGeoObjectProto.spatialXmlEnvelopeDescriptor;
		}

		@Override
		protected l.f
				h_()
		{
			return SearchPoiInGeoObjectProto.spatialXmlEnvelopeFieldAccessorTable;
		}

		public static SpatialXmlEnvelopeBuilder
				newBuilder()
		{
			return SpatialXmlEnvelopeBuilder
					.create();
		}

		public SpatialXmlEnvelopeBuilder
				newBuilderInstance()
		{
			return newBuilder();
		}

		/**
		 * Starts a builder that holds every present field of prototype. Passing the default
		 * instance gives an empty builder, because of the identity check in mergeFromEnvelope.
		 */
		public static SpatialXmlEnvelopeBuilder
				newBuilderFrom(
						SpatialXmlEnvelope prototype)
		{
			return newBuilder().mergeFromEnvelope(
					prototype);
		}

		public SpatialXmlEnvelopeBuilder
				toBuilder()
		{
			return newBuilderFrom(this);
		}

		/**
		 * Creates a builder bound to a parent l.b_2; the base class reaches it through b(parent).
		 */
		protected SpatialXmlEnvelopeBuilder
				newBuilderForType(
						com.google.a.l.b_2 parent)
		{
			SpatialXmlEnvelopeBuilder builder = new SpatialXmlEnvelopeBuilder(
					parent);
			return builder;
		}

		@Override
		protected r.a_2 b(l.b_2 parent)
		{
			return newBuilderForType(parent);
		}

		@Override
		public r.a_2 t()
		{
			return newBuilderInstance();
		}

		@Override
		public s.a_2 u()
		{
			return toBuilder();
		}

		@Override
		public r v()
		{
			return fetchDefaultInstance();
		}

		static {
			// The default instance is created once, at class load. The identity checks in the
			// merge methods rely on getDefaultInstance always returning this same object.
			defaultInstance = new SpatialXmlEnvelope(true);
			defaultInstance.initDefaults();
		}
	}

	/**
	 * Shared by the message and its builder; it declares nothing beyond u.
	 */
	public interface SpatialXmlEnvelopeOrBuilder extends
			u
	{
	}

	/**
	 * Search result message with nine fields: strings 1, 2 and 5, varints 3, 4 and 6, and nested
	 * messages 7 to 9. Only searchtime and cache are required. cenpoi and searchResult are checked
	 * when present, and spellcorrect is never checked.
	 */
	public static final class SearchResponse extends
			com.google.a.l implements SearchResponseOrBuilder
	{
		private static final SearchResponse	defaultInstance;
		/**
		 * The presence bit for field n is 1 << (n - 1): 1 searchtime, 2 cache, 4 count, 8 record,
		 * 16 bounds, 32 total, 64 cenpoi, 128 searchResult and 256 spellcorrect.
		 */
		private int							bitField0;
		/**
		 * Like cache and bounds, holds a String or a c_2 value, and its getter pair converts it
		 * lazily.
		 */
		private java.lang.Object			searchtime;

		public boolean hasSearchtime()
		{
			return ((bitField0 & 1) == 1);
		}

		/**
		 * Same conversion as getSpatialXml: the String replaces the stored value only when n.a
		 * accepts it.
		 */
		public java.lang.String getSearchtime()
		{
			java.lang.Object ref = searchtime;
			if (ref instanceof java.lang.String)
			{
				return (java.lang.String) ref;
			} else
			{
				com.google.a.c_2 bs = (com.google.a.c_2) ref;
				java.lang.String s = bs.c();
				if (n.a(bs))
				{
					searchtime = s;
				}
				return s;
			}
		}

		private com.google.a.c_2 getSearchtimeBytes()
		{
			java.lang.Object ref = searchtime;
			if (ref instanceof java.lang.String)
			{
				com.google.a.c_2 b = com.google.a.c_2
						.a((java.lang.String) ref);
				searchtime = b;
				return b;
			} else
			{
				return (com.google.a.c_2) ref;
			}
		}

		private java.lang.Object	cache;

		public boolean hasCache()
		{
			return ((bitField0 & 2) == 2);
		}

		public java.lang.String getCache()
		{
			java.lang.Object ref = cache;
			if (ref instanceof java.lang.String)
			{
				return (java.lang.String) ref;
			} else
			{
				com.google.a.c_2 bs = (com.google.a.c_2) ref;
				java.lang.String s = bs.c();
				if (n.a(bs))
				{
					cache = s;
				}
				return s;
			}
		}

		private com.google.a.c_2 getCacheBytes()
		{
			java.lang.Object ref = cache;
			if (ref instanceof java.lang.String)
			{
				com.google.a.c_2 b = com.google.a.c_2
						.a((java.lang.String) ref);
				cache = b;
				return b;
			} else
			{
				return (com.google.a.c_2) ref;
			}
		}

		/**
		 * Meaningful only when bit 4 is set. Otherwise it reads 0, from initDefaults or from the
		 * builder's default that buildPartial copies.
		 */
		private int				count;

		public boolean hasCount()
		{
			return ((bitField0 & 4) == 4);
		}

		public int getCount()
		{
			return count;
		}

		private int				record;

		public boolean hasRecord()
		{
			return ((bitField0 & 8) == 8);
		}

		public int getRecord()
		{
			return record;
		}

		private java.lang.Object	bounds;

		public boolean hasBounds()
		{
			return ((bitField0 & 16) == 16);
		}

		public java.lang.String getBounds()
		{
			java.lang.Object ref = bounds;
			if (ref instanceof java.lang.String)
			{
				return (java.lang.String) ref;
			} else
			{
				com.google.a.c_2 bs = (com.google.a.c_2) ref;
				java.lang.String s = bs.c();
				if (n.a(bs))
				{
					bounds = s;
				}
				return s;
			}
		}

		private com.google.a.c_2 getBoundsBytes()
		{
			java.lang.Object ref = bounds;
			if (ref instanceof java.lang.String)
			{
				com.google.a.c_2 b = com.google.a.c_2
						.a((java.lang.String) ref);
				bounds = b;
				return b;
			} else
			{
				return (com.google.a.c_2) ref;
			}
		}

		private int				total;

		public boolean hasTotal()
		{
			return ((bitField0 & 32) == 32);
		}

		public int getTotal()
		{
			return total;
		}

		/**
		 * When present, this nested Poi must pass its own a() check for the response to count as
		 * initialized.
		 */
		private com.sydedex.mapapi.core.CommonProto.Poi	cenpoi;

		public boolean hasCenpoi()
		{
			return ((bitField0 & 64) == 64);
		}

		public com.sydedex.mapapi.core.CommonProto.Poi getCenpoi()
		{
			return cenpoi;
		}

		/**
		 * The nested PoiResultList defined below; its a() check requires every listed Poi to pass
		 * a().
		 */
		private PoiResultList	searchResult;

		public boolean hasSearchResult()
		{
			return ((bitField0 & 128) == 128);
		}

		public PoiResultList getSearchResult()
		{
			return searchResult;
		}

		/**
		 * a() never consults this field, so an incomplete spellcorrect does not make the response
		 * uninitialized.
		 */
		private com.sydedex.mapapi.core.CommonProto.SpellCorrect	spellcorrect;

		public boolean hasSpellcorrect()
		{
			return ((bitField0 & 256) == 256);
		}

		public com.sydedex.mapapi.core.CommonProto.SpellCorrect getSpellcorrect()
		{
			return spellcorrect;
		}

		/**
		 * Gives the default instance empty strings, zeros and the nested default instances, with
		 * no presence bits set.
		 */
		private void initDefaults()
		{
			searchtime = "";
			cache = "";
			count = 0;
			record = 0;
			bounds = "";
			total = 0;
			cenpoi = com.sydedex.mapapi.core.CommonProto.Poi
					.getDefaultInstance();
			searchResult = PoiResultList.getDefaultInstance();
			spellcorrect = com.sydedex.mapapi.core.CommonProto.SpellCorrect
					.getDefaultInstance();
		}

		private byte	memoizedIsInitialized	= -1;

		/**
		 * For example, a response with searchtime and cache set and a cenpoi whose a() check fails
		 * caches 0 and returns false. With cenpoi absent, the same response caches 1.
		 */
		@Override
		public final boolean a()
		{
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
			{
				return isInitialized == 1;
			}
			if (!hasSearchtime())
			{
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasCache())
			{
				memoizedIsInitialized = 0;
				return false;
			}
			if (hasCenpoi())
			{
				if (!getCenpoi().a())
				{
					memoizedIsInitialized = 0;
					return false;
				}
			}
			if (hasSearchResult())
			{
				if (!getSearchResult()
						.a())
				{
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes each present field under its field number: numbers with output.a(n, int), strings
		 * in their c_2 form and nested messages with output.b.
		 */
		@Override
		public void a(com.google.a.e output)
				throws java.io.IOException
		{
			b();
			if (((bitField0 & 1) == 1))
			{
				output.a(1, getSearchtimeBytes());
			}
			if (((bitField0 & 2) == 2))
			{
				output.a(2, getCacheBytes());
			}
			if (((bitField0 & 4) == 4))
			{
				output.a(3, count);
			}
			if (((bitField0 & 8) == 8))
			{
				output.a(4, record);
			}
			if (((bitField0 & 16) == 16))
			{
				output.a(5, getBoundsBytes());
			}
			if (((bitField0 & 32) == 32))
			{
				output.a(6, total);
			}
			if (((bitField0 & 64) == 64))
			{
				output.b(7, cenpoi);
			}
			if (((bitField0 & 128) == 128))
			{
				output.b(8, searchResult);
			}
			if (((bitField0 & 256) == 256))
			{
				output.b(9, spellcorrect);
			}
			k_().a(output);
		}

		private int	memoizedSerializedSize	= -1;

		/**
		 * Sums per-field sizes in the same order and with the same bit tests as the writer above.
		 * The two methods must stay in step, because the writer calls b() before it writes.
		 */
		@Override
		public int b()
		{
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 1) == 1))
			{
				size += com.google.a.e
						.c(1, getSearchtimeBytes());
			}
			if (((bitField0 & 2) == 2))
			{
				size += com.google.a.e
						.c(2, getCacheBytes());
			}
			if (((bitField0 & 4) == 4))
			{
				size += com.google.a.e
						.e(3, count);
			}
			if (((bitField0 & 8) == 8))
			{
				size += com.google.a.e
						.e(4, record);
			}
			if (((bitField0 & 16) == 16))
			{
				size += com.google.a.e
						.c(5, getBoundsBytes());
			}
			if (((bitField0 & 32) == 32))
			{
				size += com.google.a.e
						.e(6, total);
			}
			if (((bitField0 & 64) == 64))
			{
				size += com.google.a.e
						.e(7, cenpoi);
			}
			if (((bitField0 & 128) == 128))
			{
				size += com.google.a.e
						.e(8, searchResult);
			}
			if (((bitField0 & 256) == 256))
			{
				size += com.google.a.e
						.e(9, spellcorrect);
			}
			size += k_().b();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long	serialVersionUID	= 0L;

		@java.lang.Override
		protected java.lang.Object writeReplace()
				throws java.io.ObjectStreamException
		{
			return super.writeReplace();
		}

		/**
		 * Parses data through the builder's a(byte[]) and finishes with buildParsed. Data lacking
		 * searchtime or cache, or holding an incomplete cenpoi or searchResult, therefore ends in
		 * com.google.a.o instead of a partial message.
		 */
		public static SearchResponse
				parseFromBytes(byte[] data)
						throws com.google.a.o
		{
			return ((SearchResponseBuilder) newBuilder().a(data))
					.buildParsed();
		}

		/**
		 * Keeps each field in a builder-side slot, such as searchtimeText, countValue or
		 * cenpoiValue, along with the three nested field builders. Its presence bits match the
		 * message's.
		 */
		public static final class SearchResponseBuilder extends
				l.a_2
				implements SearchResponseOrBuilder
		{
			/**
			 * These overrides bridge base-class signatures the same way as in
			 * SpatialXmlEnvelopeBuilder.
			 */
			@Override
			public com.google.a.a_2.a_3 a(com.google.a.d_2 input,
					j extensionRegistry) throws java.io.IOException
			{
				return mergeFromStream(input, extensionRegistry);
			}

			@Override
			public com.google.a.a_2.a_3 a(r other)
			{
				return mergeFromGeneric(other);
			}

			@Override
			public com.google.a.a_2.a_3 b()
			{
				return cloneBuilder();
			}

			@Override
			public com.google.a.b_2.a_2 b(com.google.a.d_2 input,
					j extensionRegistry) throws java.io.IOException
			{
				return mergeFromStream(input, extensionRegistry);
			}

			@Override
			public com.google.a.b_2.a_2 c()
			{
				return cloneBuilder();
			}

			@Override
			public r.a_2 c(r other)
			{
				return mergeFromGeneric(other);
			}

			@Override
			public s.a_2 c(com.google.a.d_2 input, j extensionRegistry)
					throws java.io.IOException
			{
				return mergeFromStream(input, extensionRegistry);
			}

			@Override
			public Object clone() throws CloneNotSupportedException
			{
				return cloneBuilder();
			}

			@Override
			public l.a_2 p()
			{
				return cloneBuilder();
			}

			@Override
			public r q()
			{
				return buildPartial();
			}

			@Override
			public r r()
			{
				return buildValidated();
			}

			@Override
			public s s()
			{
				return buildValidated();
			}

			@Override
			public r v()
			{
				return getDefaultInstanceValue();
			}

			@Override
			protected l.f
					d()
			{
				return SearchPoiInGeoObjectProto.searchResponseFieldAccessorTable;
			}

			// Construct using
			// com.sydedex.mapapi.search.SearchPoiInGeoObjectProto.SearchResponse.newBuilder()
			private SearchResponseBuilder()
			{
				maybeForceBuilderInitialization();
			}

			private SearchResponseBuilder(
					l.b_2 parent)
			{
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization()
			{
				// With flag a set, all three nested fields switch to field-builder mode at
				// construction.
				if (SearchResponse.a)
				{
					getCenpoiFieldBuilder();
					getSearchResultFieldBuilder();
					getSpellcorrectFieldBuilder();
				}
			}

			private static SearchResponseBuilder create()
			{
				return new SearchResponseBuilder();
			}

			public
					SearchResponseBuilder
					cloneBuilder()
			{
				return create().mergeFromResponse(
						buildPartial());
			}

			@Override
			public
					com.google.a.g.a_2
					i_()
			{
				return SearchResponse.getMessageDescriptor();
			}

			public
					SearchResponse
					getDefaultInstanceValue()
			{
				return SearchResponse.getDefaultInstance();
			}

			public
					SearchResponse
					buildValidated()
			{
				SearchResponse result = buildPartial();
				if (!result.a())
				{
					throw b(result);
				}
				return result;
			}

			/**
			 * Parse-path variant of buildValidated: it throws b(result).a() instead of b(result),
			 * in line with the com.google.a.o that parseFromBytes declares.
			 */
			private SearchResponse buildParsed()
					throws com.google.a.o
			{
				SearchResponse result = buildPartial();
				if (!result.a())
				{
					throw b(
							result)
							.a();
				}
				return result;
			}

			/**
			 * Copies all nine slots unconditionally and masks only the present bits into
			 * to_bitField0. For example, after setCount(5) and setCache("x") the result has
			 * bitField0 6 and count 5, while searchtime is "" and hasSearchtime returns false.
			 */
			public SearchResponse buildPartial()
			{
				SearchResponse result = new SearchResponse(this);
				int from_bitField0 = bitField0;
				int to_bitField0 = 0;
				if (((from_bitField0 & 1) == 1))
				{
					to_bitField0 |= 1;
				}
				result.searchtime = searchtimeText;
				if (((from_bitField0 & 2) == 2))
				{
					to_bitField0 |= 2;
				}
				result.cache = cacheText;
				if (((from_bitField0 & 4) == 4))
				{
					to_bitField0 |= 4;
				}
				result.count = countValue;
				if (((from_bitField0 & 8) == 8))
				{
					to_bitField0 |= 8;
				}
				result.record = recordValue;
				if (((from_bitField0 & 16) == 16))
				{
					to_bitField0 |= 16;
				}
				result.bounds = boundsText;
				if (((from_bitField0 & 32) == 32))
				{
					to_bitField0 |= 32;
				}
				result.total = totalValue;
				if (((from_bitField0 & 64) == 64))
				{
					to_bitField0 |= 64;
				}
				// Each nested field comes from its field builder when one exists, because the
				// plain slot is null in that mode.
				if (cenpoiBuilder == null)
				{
					result.cenpoi = cenpoiValue;
				} else
				{
					result.cenpoi = cenpoiBuilder
							.c();
				}
				if (((from_bitField0 & 128) == 128))
				{
					to_bitField0 |= 128;
				}
				if (searchResultBuilder == null)
				{
					result.searchResult = searchResultValue;
				} else
				{
					result.searchResult = searchResultBuilder
							.c();
				}
				if (((from_bitField0 & 256) == 256))
				{
					to_bitField0 |= 256;
				}
				if (spellcorrectBuilder == null)
				{
					result.spellcorrect = spellcorrectValue;
				} else
				{
					result.spellcorrect = spellcorrectBuilder
							.c();
				}
				result.bitField0 = to_bitField0;
				y();
				return result;
			}

			public
					SearchResponseBuilder
					mergeFromGeneric(
							r other)
			{
				if (other instanceof SearchResponse)
				{
					return mergeFromResponse((SearchResponse) other);
				} else
				{
					super.a(other);
					return this;
				}
			}

			/**
			 * Strings and numbers present in other overwrite this builder's values, nested
			 * messages merge field by field through the merge setters, and fields absent from
			 * other keep their current values.
			 */
			public SearchResponseBuilder mergeFromResponse(
					SearchResponse other)
			{
				if (other == SearchResponse.getDefaultInstance()) return this;
				if (other.hasSearchtime())
				{
					setSearchtime(other.getSearchtime());
				}
				if (other.hasCache())
				{
					setCache(other.getCache());
				}
				if (other.hasCount())
				{
					setCount(other.getCount());
				}
				if (other.hasRecord())
				{
					setRecord(other.getRecord());
				}
				if (other.hasBounds())
				{
					setBounds(other.getBounds());
				}
				if (other.hasTotal())
				{
					setTotal(other.getTotal());
				}
				if (other.hasCenpoi())
				{
					mergeCenpoi(other.getCenpoi());
				}
				if (other.hasSearchResult())
				{
					mergeSearchResult(other
							.getSearchResult());
				}
				if (other.hasSpellcorrect())
				{
					mergeSpellcorrect(other
							.getSpellcorrect());
				}
				c(other.k_());
				return this;
			}

			/**
			 * Recomputes the message's a() rules on every call, with no memo, because the builder
			 * can still change.
			 */
			@Override
			public final boolean a()
			{
				if (!hasSearchtime())
				{
					return false;
				}
				if (!hasCache())
				{
					return false;
				}
				if (hasCenpoi())
				{
					if (!getCenpoi().a())
					{
						return false;
					}
				}
				if (hasSearchResult())
				{
					if (!getSearchResult()
							.a())
					{
						return false;
					}
				}
				return true;
			}

			/**
			 * The field number is tag >> 3 and the wire type is in the low three bits. Tags 10, 18
			 * and 42 are strings 1, 2 and 5; 24, 32 and 48 are varints 3, 4 and 6; 58, 66 and 74
			 * are nested messages 7, 8 and 9.
			 */
			public
					SearchResponseBuilder
					mergeFromStream(
							com.google.a.d_2 input,
							j extensionRegistry)
							throws java.io.IOException
			{
				aa.a_2 unknownFields = aa.a(this.k_());
				while (true)
				{
					int tag = input.a();
					switch (tag)
					{
						case 0:
							b(unknownFields.b());
							this.C();
							return this;
						default:
						{
							if (!a(input, unknownFields, extensionRegistry, tag))
							{
								b(unknownFields.b());
								this.C();
								return this;
							}
							break;
						}
						case 10:
						{
							bitField0 |= 1;
							searchtimeText = input.l();
							break;
						}
						case 18:
						{
							bitField0 |= 2;
							cacheText = input.l();
							break;
						}
						// Tag 24 is field 3 with wire type 0. The value from input.g() overwrites
						// any earlier count, so the last occurrence wins.
						case 24:
						{
							bitField0 |= 4;
							countValue = input.g();
							break;
						}
						case 32:
						{
							bitField0 |= 8;
							recordValue = input.g();
							break;
						}
						case 42:
						{
							bitField0 |= 16;
							boundsText = input.l();
							break;
						}
						case 48:
						{
							bitField0 |= 32;
							totalValue = input.g();
							break;
						}
						// Nested fields merge with any existing value, so two occurrences of field
						// 7 in the stream combine into one Poi.
						case 58:
						{
							com.sydedex.mapapi.core.CommonProto.Poi.PoiBuilder subBuilder = com.sydedex.mapapi.core.CommonProto.Poi
									.newBuilder();
							if (hasCenpoi())
							{
								subBuilder.mergeFromPoi(getCenpoi());
							}
							input.a(subBuilder, extensionRegistry);
							setCenpoi(subBuilder
									.buildPartial());
							break;
						}
						// Field 8 is parsed into a PoiResultList by its own builder, whose
						// mergeFromStream appends one Poi per item record.
						case 66:
						{
							PoiResultList.PoiResultListBuilder subBuilder = PoiResultList
									.newBuilder();
							if (hasSearchResult())
							{
								subBuilder
										.mergeFromPoiList(getSearchResult());
							}
							input.a(subBuilder, extensionRegistry);
							setSearchResult(subBuilder
									.buildPartial());
							break;
						}
						case 74:
						{
							com.sydedex.mapapi.core.CommonProto.SpellCorrect.SpellCorrectBuilder subBuilder = com.sydedex.mapapi.core.CommonProto.SpellCorrect
									.newBuilder();
							if (hasSpellcorrect())
							{
								subBuilder.mergeFromSpellCorrect(getSpellcorrect());
							}
							input.a(subBuilder, extensionRegistry);
							setSpellcorrect(subBuilder
									.buildPartial());
							break;
						}
					}
				}
			}

			private int							bitField0;

			/**
			 * String slots start as empty strings and may later hold an input.l() value.
			 */
			private java.lang.Object	searchtimeText	= "";

			public boolean hasSearchtime()
			{
				return ((bitField0 & 1) == 1);
			}

			public
					SearchResponseBuilder
					setSearchtime(
							java.lang.String value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}
				bitField0 |= 1;
				searchtimeText = value;
				C();
				return this;
			}

			private java.lang.Object	cacheText	= "";

			public boolean hasCache()
			{
				return ((bitField0 & 2) == 2);
			}

			public SearchResponseBuilder setCache(
					java.lang.String value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}
				bitField0 |= 2;
				cacheText = value;
				C();
				return this;
			}

            /**
             * Number slots default to 0. Their setters take a primitive, so no null check is
             * needed.
             */
            private int	countValue;

			public SearchResponseBuilder setCount(
					int value)
			{
				bitField0 |= 4;
                countValue = value;
				C();
				return this;
			}

            private int	recordValue;

			public SearchResponseBuilder setRecord(
					int value)
			{
				bitField0 |= 8;
				recordValue = value;
				C();
				return this;
			}

			private java.lang.Object	boundsText	= "";

			public SearchResponseBuilder setBounds(
					java.lang.String value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}
				bitField0 |= 16;
				boundsText = value;
				C();
				return this;
			}

            private int	totalValue;

			public SearchResponseBuilder setTotal(
					int value)
			{
				bitField0 |= 32;
				totalValue = value;
				C();
				return this;
			}

            private com.sydedex.mapapi.core.CommonProto.Poi	cenpoiValue	= com.sydedex.mapapi.core.CommonProto.Poi
																.getDefaultInstance();
			private
					x<com.sydedex.mapapi.core.CommonProto.Poi, com.sydedex.mapapi.core.CommonProto.Poi.PoiBuilder, com.sydedex.mapapi.core.CommonProto.PoiOrBuilder>
					cenpoiBuilder;

			public boolean hasCenpoi()
			{
				return ((bitField0 & 64) == 64);
			}

			public com.sydedex.mapapi.core.CommonProto.Poi getCenpoi()
			{
				if (cenpoiBuilder == null)
				{
					return cenpoiValue;
				} else
				{
					return cenpoiBuilder
							.b();
				}
			}

			public SearchResponseBuilder setCenpoi(
					com.sydedex.mapapi.core.CommonProto.Poi value)
			{
				if (cenpoiBuilder == null)
				{
					if (value == null)
					{
						throw new NullPointerException();
					}
					cenpoiValue = value;
					C();
				} else
				{
					cenpoiBuilder.a(value);
				}
				bitField0 |= 64;
				return this;
			}

			/**
			 * If cenpoi is unset or still the default Poi, value is stored as it is. Otherwise a
			 * new Poi is built from the old one with value merged on top.
			 */
			public SearchResponseBuilder mergeCenpoi(
					com.sydedex.mapapi.core.CommonProto.Poi value)
			{
				if (cenpoiBuilder == null)
				{
					if (((bitField0 & 64) == 64)
							&& cenpoiValue != com.sydedex.mapapi.core.CommonProto.Poi
									.getDefaultInstance())
					{
						cenpoiValue = com.sydedex.mapapi.core.CommonProto.Poi
								.newBuilderFrom(cenpoiValue).mergeFromPoi(value)
								.buildPartial();
					} else
					{
						cenpoiValue = value;
					}
					C();
				} else
				{
					cenpoiBuilder.b(value);
				}
				bitField0 |= 64;
				return this;
			}

			/**
			 * Same one-way switch to field-builder mode as getCommonFieldBuilder.
			 */
			private
					x<com.sydedex.mapapi.core.CommonProto.Poi, com.sydedex.mapapi.core.CommonProto.Poi.PoiBuilder, com.sydedex.mapapi.core.CommonProto.PoiOrBuilder>
					getCenpoiFieldBuilder()
			{
				if (cenpoiBuilder == null)
				{
					cenpoiBuilder = new x<com.sydedex.mapapi.core.CommonProto.Poi, com.sydedex.mapapi.core.CommonProto.Poi.PoiBuilder, com.sydedex.mapapi.core.CommonProto.PoiOrBuilder>(
							cenpoiValue,
							B(), A());
					cenpoiValue = null;
				}
				return cenpoiBuilder;
			}

			private PoiResultList	searchResultValue	= PoiResultList
																.getDefaultInstance();
			private
					x<PoiResultList, PoiResultList.PoiResultListBuilder, PoiResultListOrBuilder>
					searchResultBuilder;

			public boolean hasSearchResult()
			{
				return ((bitField0 & 128) == 128);
			}

			public PoiResultList getSearchResult()
			{
				if (searchResultBuilder == null)
				{
					return searchResultValue;
				} else
				{
					return searchResultBuilder
							.b();
				}
			}

			public SearchResponseBuilder
					setSearchResult(PoiResultList value)
			{
				if (searchResultBuilder == null)
				{
					if (value == null)
					{
						throw new NullPointerException();
					}
					searchResultValue = value;
					C();
				} else
				{
					searchResultBuilder.a(value);
				}
				bitField0 |= 128;
				return this;
			}

			/**
			 * Merging into a present list goes through mergeFromPoiList, which appends value's
			 * items. For example, merging a result of 2 Pois into one of 3 gives 5.
			 */
			public SearchResponseBuilder mergeSearchResult(
					PoiResultList value)
			{
				if (searchResultBuilder == null)
				{
					if (((bitField0 & 128) == 128)
							&& searchResultValue != PoiResultList
									.getDefaultInstance())
					{
						searchResultValue = PoiResultList
								.newBuilderFrom(
										searchResultValue)
								.mergeFromPoiList(value)
								.buildPartial();
					} else
					{
						searchResultValue = value;
					}
					C();
				} else
				{
					searchResultBuilder.b(value);
				}
				bitField0 |= 128;
				return this;
			}

			private
					x<PoiResultList, PoiResultList.PoiResultListBuilder, PoiResultListOrBuilder>
					getSearchResultFieldBuilder()
			{
				if (searchResultBuilder == null)
				{
					searchResultBuilder = new x<PoiResultList, PoiResultList.PoiResultListBuilder, PoiResultListOrBuilder>(
							searchResultValue,
							B(), A());
					searchResultValue = null;
				}
				return searchResultBuilder;
			}

			private com.sydedex.mapapi.core.CommonProto.SpellCorrect	spellcorrectValue	= com.sydedex.mapapi.core.CommonProto.SpellCorrect
																				.getDefaultInstance();
			private
					x<com.sydedex.mapapi.core.CommonProto.SpellCorrect, com.sydedex.mapapi.core.CommonProto.SpellCorrect.SpellCorrectBuilder, com.sydedex.mapapi.core.CommonProto.SpellCorrectOrBuilder>
					spellcorrectBuilder;

			public boolean hasSpellcorrect()
			{
				return ((bitField0 & 256) == 256);
			}

			public com.sydedex.mapapi.core.CommonProto.SpellCorrect
					getSpellcorrect()
			{
				if (spellcorrectBuilder == null)
				{
					return spellcorrectValue;
				} else
				{
					return spellcorrectBuilder
							.b();
				}
			}

			public SearchResponseBuilder
					setSpellcorrect(
							com.sydedex.mapapi.core.CommonProto.SpellCorrect value)
			{
				if (spellcorrectBuilder == null)
				{
					if (value == null)
					{
						throw new NullPointerException();
					}
					spellcorrectValue = value;
					C();
				} else
				{
					spellcorrectBuilder.a(value);
				}
				bitField0 |= 256;
				return this;
			}

			/**
			 * Same merge-or-replace rule as mergeCenpoi, applied to the spell-correction block.
			 */
			public SearchResponseBuilder
					mergeSpellcorrect(
							com.sydedex.mapapi.core.CommonProto.SpellCorrect value)
			{
				if (spellcorrectBuilder == null)
				{
					if (((bitField0 & 256) == 256)
							&& spellcorrectValue != com.sydedex.mapapi.core.CommonProto.SpellCorrect
									.getDefaultInstance())
					{
						spellcorrectValue = com.sydedex.mapapi.core.CommonProto.SpellCorrect
								.newBuilderFrom(
										spellcorrectValue)
								.mergeFromSpellCorrect(value)
								.buildPartial();
					} else
					{
						spellcorrectValue = value;
					}
					C();
				} else
				{
					spellcorrectBuilder.b(value);
				}
				bitField0 |= 256;
				return this;
			}

			private
					x<com.sydedex.mapapi.core.CommonProto.SpellCorrect, com.sydedex.mapapi.core.CommonProto.SpellCorrect.SpellCorrectBuilder, com.sydedex.mapapi.core.CommonProto.SpellCorrectOrBuilder>
					getSpellcorrectFieldBuilder()
			{
				if (spellcorrectBuilder == null)
				{
					spellcorrectBuilder = new x<com.sydedex.mapapi.core.CommonProto.SpellCorrect, com.sydedex.mapapi.core.CommonProto.SpellCorrect.SpellCorrectBuilder, com.sydedex.mapapi.core.CommonProto.SpellCorrectOrBuilder>(
							spellcorrectValue,
							B(), A());
					spellcorrectValue = null;
				}
				return spellcorrectBuilder;
			}

		}

		private SearchResponse(SearchResponseBuilder builder)
		{
			super(builder);
		}

		/**
		 * Used only for the default instance, which initDefaults fills in the static block below.
		 */
		private SearchResponse(boolean noInit)
		{
		}

		public static SearchResponse getDefaultInstance()
		{
			return defaultInstance;
		}

		public SearchResponse fetchDefaultInstance()
		{
			return defaultInstance;
		}

		public static final com.google.a.g.a_2 getMessageDescriptor()
		{
			return SearchPoiInGeoObjectProto.searchResponseDescriptor;
		}

		@Override
		protected l.f
				h_()
		{
			return SearchPoiInGeoObjectProto.searchResponseFieldAccessorTable;
		}

		public static SearchResponseBuilder
				newBuilder()
		{
			return SearchResponseBuilder
					.create();
		}

		public SearchResponseBuilder
				newBuilderInstance()
		{
			return newBuilder();
		}

		public static SearchResponseBuilder
				newBuilderFrom(
						SearchResponse prototype)
		{
			return newBuilder().mergeFromResponse(
					prototype);
		}

		public SearchResponseBuilder
				toBuilder()
		{
			return newBuilderFrom(this);
		}

		protected SearchResponseBuilder
				newBuilderForType(
						com.google.a.l.b_2 parent)
		{
			SearchResponseBuilder builder = new SearchResponseBuilder(
					parent);
			return builder;
		}

		@Override
		protected r.a_2 b(l.b_2 parent)
		{
			return newBuilderForType(parent);
		}

		@Override
		public r.a_2 t()
		{
			return newBuilderInstance();
		}

		@Override
		public s.a_2 u()
		{
			return toBuilder();
		}

		@Override
		public r v()
		{
			return fetchDefaultInstance();
		}

		static {
			// The single default instance that every identity check against getDefaultInstance
			// compares with.
			defaultInstance = new SearchResponse(true);
			defaultInstance.initDefaults();
		}
	}

	public interface SearchResponseOrBuilder extends u
	{
	}

	/**
	 * Message with one repeated Poi field, field 1, and no presence bits; an empty list is its
	 * default. It counts as initialized when every item passes its a() check, so an empty list
	 * always does.
	 */
	public static final class PoiResultList extends
			l implements PoiResultListOrBuilder
	{
		private static final PoiResultList	defaultInstance;
		/**
		 * For a built message this is the list buildPartial handed over, wrapped as unmodifiable
		 * when the builder owned it; for the default instance it is Collections.emptyList().
		 */
		private List<com.sydedex.mapapi.core.CommonProto.Poi>	items;

		public List<com.sydedex.mapapi.core.CommonProto.Poi> getItemsList()
		{
			return items;
		}

		public int getItemsCount()
		{
			return items.size();
		}

		/**
		 * The index is not range-checked here; an index outside 0..size-1 fails inside List.get.
		 */
		public com.sydedex.mapapi.core.CommonProto.Poi getItems(int index)
		{
			return items.get(index);
		}

		private void initFields()
		{
			items = Collections.emptyList();
		}

		private byte	memoizedIsInitialized	= -1;

		@Override
		public final boolean a()
		{
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
			{
				return isInitialized == 1;
			}
			// Stops at the first failing item. For example, if items 0 and 1 pass and item 2
			// fails, the loop caches 0 after three checks.
			for (int i = 0; i < getItemsCount(); i++)
			{
				if (!getItems(i).a())
				{
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void a(com.google.a.e output)
				throws java.io.IOException
		{
			b();
			// Writes each item as a separate field-1 record, in list order.
			for (int i = 0; i < items.size(); i++)
			{
				output.b(1, items.get(i));
			}
			k_().a(output);
		}

		private int	memoizedSerializedSize	= -1;

		@Override
		public int b()
		{
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			// Each item adds its own field-1 size, so the total grows with the list; an empty list
			// contributes only the k_() size.
			for (int i = 0; i < items.size(); i++)
			{
				size += com.google.a.e
						.e(1, items.get(i));
			}
			size += k_().b();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long	serialVersionUID	= 0L;

		@java.lang.Override
		protected java.lang.Object writeReplace()
				throws java.io.ObjectStreamException
		{
			return super.writeReplace();
		}

		/**
		 * Holds the items in itemsValue or, in field-builder mode, in itemsBuilder. Bit 1 of
		 * bitField0 means itemsValue is an ArrayList this builder created and may change. When the
		 * bit is clear the list may be shared and must be copied before any change.
		 */
		public static final class PoiResultListBuilder extends
				l.a_2
				implements PoiResultListOrBuilder
		{
			@Override
			public com.google.a.a_2.a_3 a(com.google.a.d_2 input,
					j extensionRegistry) throws java.io.IOException
			{
				return mergeFromStream(input, extensionRegistry);
			}

			@Override
			public com.google.a.a_2.a_3 a(r other)
			{
				return mergeFromGeneric(other);
			}

			@Override
			public com.google.a.a_2.a_3 b()
			{
				return cloneBuilder();
			}

			@Override
			public com.google.a.b_2.a_2 b(com.google.a.d_2 input,
					j extensionRegistry) throws java.io.IOException
			{
				return mergeFromStream(input, extensionRegistry);
			}

			@Override
			public com.google.a.b_2.a_2 c()
			{
				return cloneBuilder();
			}

			@Override
			public r.a_2 c(r other)
			{
				return mergeFromGeneric(other);
			}

			@Override
			public s.a_2 c(com.google.a.d_2 input, j extensionRegistry)
					throws java.io.IOException
			{
				return mergeFromStream(input, extensionRegistry);
			}

			@Override
			public Object clone() throws CloneNotSupportedException
			{
				return cloneBuilder();
			}

			@Override
			public l.a_2 p()
			{
				return cloneBuilder();
			}

			@Override
			public r q()
			{
				return buildPartial();
			}

			@Override
			public r r()
			{
				return buildValidated();
			}

			@Override
			public s s()
			{
				return buildValidated();
			}

			@Override
			public r v()
			{
				return getDefaultInstanceValue();
			}

			@Override
			protected l.f
					d()
			{
				return SearchPoiInGeoObjectProto.poiResultListFieldAccessorTable;
			}

			// Construct using
			// com.sydedex.mapapi.search.SearchPoiInGeoObjectProto.PoiResultList.newBuilder()
			private PoiResultListBuilder()
			{
				maybeForceBuilderInitialization();
			}

			private PoiResultListBuilder(
					l.b_2 parent)
			{
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization()
			{
				// With flag a set, the items move into itemsBuilder at construction.
				if (PoiResultList.a)
				{
					getItemsFieldBuilder();
				}
			}

			private static PoiResultListBuilder create()
			{
				return new PoiResultListBuilder();
			}

			public
					PoiResultListBuilder
					cloneBuilder()
			{
				// The snapshot passed to the fresh builder also clears this builder's ownership
				// bit, so its next addItems copies the list.
				return create().mergeFromPoiList(
						buildPartial());
			}

			@Override
			public
					com.google.a.g.a_2
					i_()
			{
				return PoiResultList.getMessageDescriptor();
			}

			public PoiResultList getDefaultInstanceValue()
			{
				return PoiResultList.getDefaultInstance();
			}

			public PoiResultList buildValidated()
			{
				PoiResultList result = buildPartial();
				if (!result.a())
				{
					throw b(result);
				}
				return result;
			}

			/**
			 * Hands the list to the result without copying. When the builder owns it, the list is
			 * wrapped as unmodifiable and the ownership bit cleared, so the next addItems copies
			 * instead of changing the result's list. For example, add two Pois, build, then add a
			 * third: the result still has 2 items and the builder has 3.
			 */
			public PoiResultList buildPartial()
			{
				PoiResultList result = new PoiResultList(this);
				int from_bitField0 = bitField0;
				if (itemsBuilder == null)
				{
					if (((bitField0 & 1) == 1))
					{
						itemsValue = Collections
								.unmodifiableList(itemsValue);
						bitField0 = (bitField0 & ~1);
					}
					result.items = itemsValue;
				} else
				{
					result.items = itemsBuilder.e();
				}
				y();
				return result;
			}

			public
					PoiResultListBuilder
					mergeFromGeneric(
							r other)
			{
				if (other instanceof PoiResultList)
				{
					return mergeFromPoiList((PoiResultList) other);
				} else
				{
					super.a(other);
					return this;
				}
			}

			/**
			 * Appends other's items after the existing ones and keeps duplicates. When this
			 * builder's list is empty, it adopts other's list by reference and clears bit 1, which
			 * puts off any copy until the next change.
			 */
			public PoiResultListBuilder
					mergeFromPoiList(
							PoiResultList other)
			{
				if (other == PoiResultList.getDefaultInstance())
					return this;
				if (itemsBuilder == null)
				{
					if (!other.items.isEmpty())
					{
						if (itemsValue.isEmpty())
						{
							itemsValue = other.items;
							bitField0 = (bitField0 & ~1);
						} else
						{
							ensureItemsIsMutable();
							itemsValue.addAll(other.items);
						}
						C();
					}
				} else
				{
					// In field-builder mode, if itemsBuilder.d() returns true, the builder is
					// dropped, other's list is adopted, and a new builder is made over it only
					// when flag a is set. Otherwise other's items go to itemsBuilder.a.
					if (!other.items.isEmpty())
					{
						if (itemsBuilder.d())
						{
							itemsBuilder.b();
							itemsBuilder = null;
							itemsValue = other.items;
							bitField0 = (bitField0 & ~1);
							itemsBuilder = PoiResultList.a ? getItemsFieldBuilder()
									: null;
						} else
						{
							itemsBuilder.a(other.items);
						}
					}
				}
				c(other.k_());
				return this;
			}

			/**
			 * Checks every current item; in field-builder mode the items are read through
			 * itemsBuilder.
			 */
			@Override
			public final boolean a()
			{
				for (int i = 0; i < getItemsCountValue(); i++)
				{
					if (!getItems(i).a())
					{
						return false;
					}
				}
				return true;
			}

			/**
			 * Only tag 10, field 1 length-delimited, is handled here. Each occurrence parses one
			 * fresh Poi and appends it, whereas the singular nested fields in the other builders
			 * merge.
			 */
			public
					PoiResultListBuilder
					mergeFromStream(
							com.google.a.d_2 input,
							j extensionRegistry)
							throws java.io.IOException
			{
				aa.a_2 unknownFields = aa.a(this.k_());
				while (true)
				{
					int tag = input.a();
					switch (tag)
					{
						case 0:
							b(unknownFields.b());
							this.C();
							return this;
						default:
						{
							if (!a(input, unknownFields, extensionRegistry, tag))
							{
								b(unknownFields.b());
								this.C();
								return this;
							}
							break;
						}
						case 10:
						{
							com.sydedex.mapapi.core.CommonProto.Poi.PoiBuilder subBuilder = com.sydedex.mapapi.core.CommonProto.Poi
									.newBuilder();
							input.a(subBuilder, extensionRegistry);
							addItems(subBuilder.buildPartial());
							break;
						}
					}
				}
			}

			private int																												bitField0;

			private List<com.sydedex.mapapi.core.CommonProto.Poi>	itemsValue	= Collections.emptyList();

			/**
			 * Copy-on-write step: replaces a shared or unmodifiable list with a new ArrayList of
			 * the same items and sets bit 1. Later calls do nothing until buildPartial or an
			 * adoption in mergeFromPoiList clears the bit again.
			 */
			private void ensureItemsIsMutable()
			{
				if (!((bitField0 & 1) == 1))
				{
					itemsValue = new ArrayList<com.sydedex.mapapi.core.CommonProto.Poi>(
							itemsValue);
					bitField0 |= 1;
				}
			}

			private
					w<com.sydedex.mapapi.core.CommonProto.Poi, com.sydedex.mapapi.core.CommonProto.Poi.PoiBuilder, com.sydedex.mapapi.core.CommonProto.PoiOrBuilder>
					itemsBuilder;

			/**
			 * Counts the items from whichever holder is active, either the plain list or
			 * itemsBuilder.
			 */
			public int getItemsCountValue()
			{
				if (itemsBuilder == null)
				{
					return itemsValue.size();
				} else
				{
					return itemsBuilder.c();
				}
			}

			public com.sydedex.mapapi.core.CommonProto.Poi getItems(int index)
			{
				if (itemsBuilder == null)
				{
					return itemsValue.get(index);
				} else
				{
					return itemsBuilder.a(index);
				}
			}

			/**
			 * Null is rejected on the list path. The value is appended only after the list is
			 * owned, so the first add to the emptyList default copies it into an ArrayList.
			 */
			public PoiResultListBuilder addItems(
					com.sydedex.mapapi.core.CommonProto.Poi value)
			{
				if (itemsBuilder == null)
				{
					if (value == null)
					{
						throw new NullPointerException();
					}
					ensureItemsIsMutable();
					itemsValue.add(value);
					C();
				} else
				{
					itemsBuilder.a(value);
				}
				return this;
			}

			private
					w<com.sydedex.mapapi.core.CommonProto.Poi, com.sydedex.mapapi.core.CommonProto.Poi.PoiBuilder, com.sydedex.mapapi.core.CommonProto.PoiOrBuilder>
					getItemsFieldBuilder()
			{
				if (itemsBuilder == null)
				{
					// Passes the list to w together with whether this builder owns it (bit 1),
					// then clears itemsValue. From then on, all item access goes through
					// itemsBuilder.
					itemsBuilder = new w<com.sydedex.mapapi.core.CommonProto.Poi, com.sydedex.mapapi.core.CommonProto.Poi.PoiBuilder, com.sydedex.mapapi.core.CommonProto.PoiOrBuilder>(
							itemsValue,
							((bitField0 & 1) == 1), B(), A());
					itemsValue = null;
				}
				return itemsBuilder;
			}

		}

		private PoiResultList(PoiResultListBuilder builder)
		{
			super(builder);
		}

		/**
		 * Used only for the default instance, which initFields gives an empty item list.
		 */
		private PoiResultList(boolean noInit)
		{
		}

		public static PoiResultList getDefaultInstance()
		{
			return defaultInstance;
		}

		public PoiResultList fetchDefaultInstance()
		{
			return defaultInstance;
		}

		public static final com.google.a.g.a_2 getMessageDescriptor()
		{
			return SearchPoiInGeoObjectProto.poiResultListDescriptor;
		}

		@Override
		protected l.f
				h_()
		{
			return SearchPoiInGeoObjectProto.poiResultListFieldAccessorTable;
		}

		public static PoiResultListBuilder newBuilder()
		{
			return PoiResultListBuilder
					.create();
		}

		public PoiResultListBuilder
				newBuilderInstance()
		{
			return newBuilder();
		}

		public static PoiResultListBuilder
				newBuilderFrom(PoiResultList prototype)
		{
			return newBuilder().mergeFromPoiList(
					prototype);
		}

		public PoiResultListBuilder toBuilder()
		{
			return newBuilderFrom(this);
		}

		protected PoiResultListBuilder
				newBuilderForType(
						com.google.a.l.b_2 parent)
		{
			PoiResultListBuilder builder = new PoiResultListBuilder(
					parent);
			return builder;
		}

		@Override
		protected r.a_2 b(l.b_2 parent)
		{
			return newBuilderForType(parent);
		}

		@Override
		public r.a_2 t()
		{
			return newBuilderInstance();
		}

		@Override
		public s.a_2 u()
		{
			return toBuilder();
		}

		@Override
		public r v()
		{
			return fetchDefaultInstance();
		}

		static {
			// The shared empty default instance that mergeFromPoiList and mergeSearchResult
			// compare against by identity.
			defaultInstance = new PoiResultList(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Shared by the message and its builder; it declares nothing beyond u.
	 */
	public interface PoiResultListOrBuilder extends
			u
	{
	}

	static {
		// Builds the file descriptor from descriptorData, with CommonProto's descriptor as its
		// only dependency. The assigner callback then receives the root and fills the static slots
		// at the top of the file.
		String[] descriptorData = { "", "SearchPoiInGeoObjectProtoBuf" };
		com.google.a.g.f.a_2 assigner = new com.google.a.g.f.a_2() {

			public i a(
					com.google.a.g.f root)
			{
				// Stored first because the lines below read it back through getDescriptor().
				SearchPoiInGeoObjectProto.fileDescriptor = root;
				// Message descriptors are taken by position 0, 1 and 2 from root.d(). This order
				// pairs them with SpatialXmlEnvelope, SearchResponse and PoiResultList, so it must
				// match the message order in the descriptor.
				spatialXmlEnvelopeDescriptor = getDescriptor()
						.d().get(0);
				// The name array lists one entry per field in field-number order: Common for field
				// 1 and SpatialXml for field 2.
				spatialXmlEnvelopeFieldAccessorTable = new l.f(
						spatialXmlEnvelopeDescriptor, new String[] {
								"Common", "SpatialXml", }, SpatialXmlEnvelope.class,
						SpatialXmlEnvelope.SpatialXmlEnvelopeBuilder.class);
				searchResponseDescriptor = getDescriptor()
						.d().get(1);
				// Nine names in field-number order, from Searchtime for field 1 to Spellcorrect
				// for field 9, matching the presence bits used by SearchResponse.
				searchResponseFieldAccessorTable = new l.f(
						searchResponseDescriptor, new String[] {
								"Searchtime", "Cache", "Count", "Record", "Bounds", "Total",
								"Cenpoi", "SearchResult", "Spellcorrect", },
						SearchResponse.class,
						SearchResponse.SearchResponseBuilder.class);
				poiResultListDescriptor = getDescriptor()
						.d().get(2);
				poiResultListFieldAccessorTable = new l.f(
						poiResultListDescriptor, new String[] { "", },
						PoiResultList.class,
						PoiResultList.PoiResultListBuilder.class);
				return null;
			}
		};
		com.google.a.g.f.a(descriptorData,
				new com.google.a.g.f[] { com.sydedex.mapapi.core.CommonProto
						.getDescriptor() }, assigner);
	}

}
