package com.nordenor.evelity.data.entity.mapper

import com.nordenor.evelity.data.entity.db.PlaceDbEntity
import com.nordenor.evelity.data.entity.db.PlaceParametersDbEntity
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.model.PlaceParameters

/**
 * transformPlaces and transformPlaceEntity are inverses. A field added to Place must be mapped in
 * both directions, or it is lost when stored and reloaded.
 */
class PlaceDbEntityDataMapper {

    /**
     * Transform a [Place] Collection in a [PlaceDbEntity] Collection.
     *
     * @param listItem A Collection of [Place] to transform.
     * @return List of [PlaceDbEntity];
     */
    fun transformListPlaces(listItem: List<Place>): List<PlaceDbEntity> {
        return listItem.map { transformPlaces(it) }
    }

    /**
     * Transform a [Place] in a [PlaceDbEntity].
     *
     * @param item a Place to transform.
     * @return [PlaceDbEntity].
     */
    fun transformPlaces(item: Place): PlaceDbEntity {
        return PlaceDbEntity(
            uuid = item.uuid,
            placeVersion = item.placeVersion,
            label = item.label,
            locationKey = item.locationKey,
            dbUrl = item.dbUrl,
            geolocatedContentsUrl = item.geolocatedContentsUrl,
            deployedDbSchemaVersion = item.deployedDbSchemaVersion,
            parameters = transformPlaceParametersToDb(item.parameters),
            imageUrl = item.imageUrl
        )
    }

    /**
     * Transform a List of [PlaceDbEntity] in a list of [Place].
     *
     * @param listItem A Collection of [PlaceDbEntity] to transform.
     * @return List of [Place].
     */
    fun transformListPlacesEntity(listItem: List<PlaceDbEntity>): List<Place> {
        return listItem.map { transformPlaceEntity(it) }
    }

    /**
     * Transform a [PlaceDbEntity] in a [Place].
     *
     * @param item [PlaceDbEntity] to transform.
     * @return [Place].
     */
    fun transformPlaceEntity(item: PlaceDbEntity): Place {
        return Place(
            label = item.label,
            locationKey = item.locationKey,
            dbUrl = item.dbUrl,
            uuid = item.uuid,
            placeVersion = item.placeVersion,
            geolocatedContentsUrl = item.geolocatedContentsUrl,
            deployedDbSchemaVersion = item.deployedDbSchemaVersion,
            parameters = transformDbPlaceParameters(item.parameters),
            imageUrl = item.imageUrl
        )
    }

    /**
     * All three parameter fields are copied. Keep this in step with transformDbPlaceParameters so
     * the parameters survive a round trip unchanged.
     */
    private fun transformPlaceParametersToDb(placeParameters: PlaceParameters): PlaceParametersDbEntity{
        return PlaceParametersDbEntity(
            georeferencePoint = placeParameters.georeferencePoint,
            locationProvider = placeParameters.locationProvider,
            announceSiteChange = placeParameters.announceSiteChange
        )
    }

    /**
     * This is the reverse of transformPlaceParametersToDb and must copy exactly the same fields.
     */
    private fun transformDbPlaceParameters(placeParameters: PlaceParametersDbEntity): PlaceParameters{
        return PlaceParameters(
            georeferencePoint = placeParameters.georeferencePoint,
            locationProvider = placeParameters.locationProvider,
            announceSiteChange = placeParameters.announceSiteChange
        )
    }
}
