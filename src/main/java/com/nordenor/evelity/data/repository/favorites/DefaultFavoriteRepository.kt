/*
 * Stores favorites through the DAO and rebuilds them as domain objects by resolving each stored
 * entry's point of interest and site through the two use cases before the mapper combines them.
 * Writes go the other way: the same mapper turns the domain favorite back into a database entity
 * for the DAO.
 */
package com.nordenor.evelity.data.repository.favorites

import com.nordenor.evelity.data.database.favorites.FavoritesDao
import com.nordenor.evelity.data.entity.mapper.FavoriteEntityDataMapper
import com.nordenor.evelity.domain.boundary.FavoriteRepository
import com.nordenor.evelity.domain.model.Favorite
import com.nordenor.evelity.domain.usecase.poi.GetPoiByIdUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteByUuidUseCase

/**
 * Implementation of the [FavoriteRepository] interface.
 */
class DefaultFavoriteRepository(
    private val favoritesDao: FavoritesDao,
    private val getPoiByIdUseCase: GetPoiByIdUseCase,
    private val favoriteEntityDataMapper: FavoriteEntityDataMapper,
    private val findSiteByUuidUseCase: FindSiteByUuidUseCase
) : FavoriteRepository {

    /**
     * A stored entry is dropped when either its point of interest or its site cannot be found, so
     * the result can be shorter than the rows for this place. An empty DAO result gives an empty
     * list.
     */
    override suspend fun getFavoriteForPlace(placeUuid: String): List<Favorite> =
        favoritesDao
            .getFavoritesByPlaceUuid(placeUuid)
            .mapNotNull { favoriteEntity ->
                getPoiByIdUseCase(favoriteEntity.poiId)?.let {
                    // The site is only looked up once the point of interest has resolved, so a
                    // missing point of interest skips the site lookup entirely.
                    findSiteByUuidUseCase(favoriteEntity.siteUuid)?.let { site ->
                        favoriteEntityDataMapper.transformFavoriteEntity(
                            favoriteDbEntity = favoriteEntity,
                            site = site,
                            pointOfInterest = it
                        )
                    }
                }
            }

    /**
     * Insert and delete both run the domain favorite through transformFavorite before the DAO
     * call.
     */
    override suspend fun insert(favorite: Favorite) {
        favoritesDao.insertFavorites(favoriteEntityDataMapper.transformFavorite(favorite))
    }

    override suspend fun delete(favorite: Favorite) {
        favoritesDao.deleteFavorites(favoriteEntityDataMapper.transformFavorite(favorite))
    }
}
