package id.quatevik.yuliafrozenfood.data.database.entities

/**
 * icon defaults to null, so entries built without an icon stay valid.
 */
data class CategoryEntity(
        val id: Long,
        val name: String?,
        val icon: Int? = null
)
