/*
 * Declares, with no implementations, the queries and conversions a type-system backend supplies
 * over the marker interfaces, answering with markers, counts, TypeVariance or CaptureStatus
 * values, or flags. Extending TypeEqualityChecker makes every implementer also provide equalTypes.
 * Because CapturedTypeMarker and TypeIntersectionMarker extend SimpleTypeMarker, which extends
 * KotlinTypeMarker, narrowed results pass directly to broader parameters.
 */
package typesystem

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

interface TypeSystemContext : TypeEqualityChecker {
    fun getArgument(typeArgument: TypeArgumentMarker, index: Int): TypeVariableMarker
    fun lowerBoundIfFlexible(type: SimpleTypeMarker): SimpleTypeMarker
    fun typeConstructor(type: KotlinTypeMarker): TypeArgumentMarker
    fun isSameTypeArgument(
        typeParameter: TypeVariableMarker,
        typeArgument: TypeArgumentMarker?
    ): Boolean

    fun isStarProjection(typeArgument: TypeArgumentMarker): Boolean
    /**
     * A null result must be handled; a non-null TypeIntersectionMarker is still a SimpleTypeMarker
     * and fits any parameter of that type.
     */
    fun asCapturedType(type: SimpleTypeMarker): TypeIntersectionMarker?
    fun getTypeVariableOf(starProjection: StarProjectionMarker): TypeVariableMarker?
    fun isDynamic(type: KotlinTypeMarker): Boolean
    fun getArgumentsCount(type: KotlinTypeMarker): Int
    fun getCapturedSuperType(captured: CapturedTypeMarker): KotlinTypeMarker?
    fun getCaptureStatus(captured: CapturedTypeMarker): CaptureStatus
    fun getVariance(typeParameter: TypeVariableMarker): TypeVariance
    fun getParameters(typeArgument: TypeArgumentMarker): List<TypeVariableMarker>
    /**
     * Returns the broad KotlinTypeMarker, whereas makeNotNullable and makeDefinitelyNotNull return
     * SimpleTypeMarker, so only those two feed SimpleTypeMarker parameters without a cast.
     */
    fun makeNullable(type: KotlinTypeMarker): KotlinTypeMarker
    /**
     * Accepts only TypeIntersectionMarker, while lowerBoundIfFlexible accepts any
     * SimpleTypeMarker.
     */
    fun upperBoundIfFlexible(type: TypeIntersectionMarker): SimpleTypeMarker
    /**
     * Nullable narrowing: createFlexibleType, createTypeOf and asDefinitelyNotNull accept only
     * ClassTypeMarker, not a general KotlinTypeMarker.
     */
    fun asClassType(type: KotlinTypeMarker): ClassTypeMarker?
    fun asTypeParameter(captureInfo: CaptureInfoMarker): TypeProjectionMarker
    /**
     * Generic over KotlinTypeMarker; withNullabilityOf is the variant that keeps a
     * SimpleTypeMarker result.
     */
    fun withNullability(type: KotlinTypeMarker, nullable: Boolean): KotlinTypeMarker
    fun typeParametersCount(typeArgument: TypeArgumentMarker): Int
    fun isStubType(type: SimpleTypeMarker): Boolean
    fun makeDefinitelyNotNull(type: KotlinTypeMarker): SimpleTypeMarker
    fun isNothing(type: KotlinTypeMarker): Boolean
    fun isCapturedStarProjection(captured: CapturedTypeMarker): Boolean
    fun isMarkedNullable(type: KotlinTypeMarker): Boolean
    fun makeNotNullable(type: KotlinTypeMarker): SimpleTypeMarker
    fun getSupertypes(type: SimpleTypeMarker): Collection<KotlinTypeMarker>
    fun isUnitType(typeArgument: TypeArgumentMarker): Boolean
    /**
     * Yields a CapturedTypeMarker directly; captureWith instead takes an explicit CaptureStatus
     * and returns a SimpleTypeMarker, both nullable.
     */
    fun captureFromExpression(type: SimpleTypeMarker): CapturedTypeMarker?
    fun isNotNullable(type: SimpleTypeMarker): Boolean
    fun asTypeArgument(type: SimpleTypeMarker): TypeArgumentMarker
    fun isNotNullTypeParameter(type: KotlinTypeMarker): Boolean
    fun createFlexibleType(type: ClassTypeMarker): SimpleTypeMarker
    fun areEqualTypeConstructors(
        first: TypeArgumentMarker,
        second: TypeArgumentMarker
    ): Boolean

    fun createTypeOf(type: ClassTypeMarker): SimpleTypeMarker
    fun isNullableType(type: SimpleTypeMarker): Boolean
    /**
     * Works on a TypeConstructorMarker, the same receiver getParametersCount counts over; no other
     * index lookup takes a constructor.
     */
    fun getTypeArgumentAt(constructor: TypeConstructorMarker, index: Int): TypeProjectionMarker
    fun withNullabilityOf(type: SimpleTypeMarker, nullable: Boolean): SimpleTypeMarker
    fun intersectTypes(types: List<KotlinTypeMarker>): KotlinTypeMarker
    fun lowerBoundOrNull(type: KotlinTypeMarker): SimpleTypeMarker?
    fun isDefinitelyNotNullType(type: SimpleTypeMarker): Boolean
    fun getType(typeProjection: TypeProjectionMarker): KotlinTypeMarker
    fun getParametersCount(constructor: TypeConstructorMarker): Int
    fun getUpperBounds(typeParameter: TypeVariableMarker): List<KotlinTypeMarker>
    fun isError(type: SimpleTypeMarker): Boolean
    fun isClassType(type: KotlinTypeMarker): Boolean
    fun isInlineClassType(type: KotlinTypeMarker): Boolean
    fun isStubTypeForBuilderInference(type: KotlinTypeMarker): Boolean
    fun getTypeArgument(type: KotlinTypeMarker): TypeProjectionMarker
    /**
     * Gives a TypeVariance, such as the INV, IN and OUT values toTypeVariance produces, the same
     * enum getVariance returns for a TypeVariableMarker.
     */
    fun getArgumentVariance(typeProjection: TypeProjectionMarker): TypeVariance
    /**
     * Null and an empty list are distinct results, so callers must check for null before
     * iterating.
     */
    fun getRelatedTypes(
        type: SimpleTypeMarker,
        typeArgument: TypeArgumentMarker
    ): List<SimpleTypeMarker>?

    fun isTypeVariable(type: KotlinTypeMarker): Boolean
    fun getTypeConstructorOf(type: SimpleTypeMarker): TypeConstructorMarker
    fun getTypeArguments(type: KotlinTypeMarker): List<TypeProjectionMarker>
    /**
     * The only index lookup with a nullable result; getArgumentFromIndex and getTypeArgumentAt
     * return non-null projections.
     */
    fun getTypeArgumentOrNull(type: SimpleTypeMarker, index: Int): TypeProjectionMarker?
    fun getTypeParameterOf(typeArgument: TypeArgumentMarker): TypeVariableMarker?
    fun getArgumentFromIndex(type: KotlinTypeMarker, index: Int): TypeProjectionMarker
    fun asDefinitelyNotNull(type: ClassTypeMarker): SimpleClassMarker?
    fun isAnyType(type: SimpleTypeMarker): Boolean
    fun captureWith(type: SimpleTypeMarker, status: CaptureStatus): SimpleTypeMarker?
    fun isCapturedStarProjectionType(typeArgument: TypeArgumentMarker): Boolean
    fun typeCheckerStateOf(type: SimpleTypeMarker): TypeCheckerState.b_2
    fun isNothingType(type: KotlinTypeMarker): Boolean
    fun getCaptureInfo(captured: CapturedTypeMarker): CaptureInfoMarker
    fun isCapturedTypeParameter(typeProjection: TypeProjectionMarker): Boolean
    fun isOutVariance(typeArgument: TypeArgumentMarker): Boolean
    fun isFlexibleType(type: SimpleTypeMarker): Boolean
    fun isInVariance(typeArgument: TypeArgumentMarker): Boolean
    fun isInvariant(typeArgument: TypeArgumentMarker): Boolean
    fun isPrimitive(type: KotlinTypeMarker): Boolean
    fun isCaptured(captured: CapturedTypeMarker): Boolean
    fun isInvariantType(typeArgument: TypeArgumentMarker): Boolean
    fun getBounds(typeArgument: TypeArgumentMarker): Collection<KotlinTypeMarker>
    /**
     * Takes any KotlinTypeMarker, while the other capture checks take CapturedTypeMarker,
     * TypeArgumentMarker or TypeProjectionMarker.
     */
    fun isCapturedTypeArgument(type: KotlinTypeMarker): Boolean
}
