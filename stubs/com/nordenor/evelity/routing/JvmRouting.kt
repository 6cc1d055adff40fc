package com.nordenor.evelity.routing

// Stand-in for the native library "evelityrouting" behind EvelityRouting (JNI): a JVM Routing that
// reads the site database's node graph with android.database.sqlite and computes shortest paths.
//
// Tables read (path given to initSite):
//   node(id, latitude, longitude, level, siteId, uuid, shouldNotMergeNodeWhenInStraightLine)  -- Room's node table
//   edges(startNodeId, endNodeId, type)   -- routing graph, directed; type is a Routing code (NORMAL, STAIRS, ...)
//   node_pors(nodeId, type, count)        -- points of reference at a node; type is a PointOfReferenceType name
//   poi(nodeId, uuid) + poi_localized(uuid, locale, label)                                     -- for poiList()

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import java.io.File
import java.util.Locale
import java.util.PriorityQueue
import kotlin.math.cos
import kotlin.math.sqrt

class JvmRouting(siteDb: String) : Routing {

    private class Node(
        val id: Int,
        val latitude: Double,
        val longitude: Double,
        val level: Int,
        val uuid: String,
        val shouldNotMerge: Int,
    )

    private class Edge(val to: Int, val type: Int)

    private var nodes: Map<Int, Node> = emptyMap()
    private var edges: Map<Int, List<Edge>> = emptyMap()
    private var pors: Map<Int, List<Routing.Por>> = emptyMap()
    private var pois: Array<Routing.Poi> = emptyArray()
    private var route: Array<Routing.Step> = emptyArray()

    /** Transition codes to leave out of the next computeRoute; cleared once it has run. */
    private val avoided = mutableSetOf<Int>()

    init {
        initSite(siteDb)
    }

    override fun initSite(siteDb: String) {
        dispose()
        if (!File(siteDb).exists()) return
        val db = SQLiteDatabase.openDatabase(siteDb, null, SQLiteDatabase.OPEN_READONLY)
        try {
            val nodeMap = mutableMapOf<Int, Node>()
            db.rawQuery(
                "SELECT id, latitude, longitude, level, uuid, shouldNotMergeNodeWhenInStraightLine FROM node",
                null,
            ).use { c ->
                while (c.moveToNext()) {
                    nodeMap[c.getInt(0)] = Node(c.getInt(0), c.getDouble(1), c.getDouble(2), c.getInt(3), c.getString(4), c.getInt(5))
                }
            }
            val edgeMap = mutableMapOf<Int, MutableList<Edge>>()
            readOptional(db, "SELECT startNodeId, endNodeId, type FROM edges") { c ->
                edgeMap.getOrPut(c.getInt(0)) { mutableListOf() } += Edge(c.getInt(1), c.getInt(2))
            }
            val porMap = mutableMapOf<Int, MutableList<Routing.Por>>()
            readOptional(db, "SELECT nodeId, type, count FROM node_pors") { c ->
                porMap.getOrPut(c.getInt(0)) { mutableListOf() } += Routing.Por().apply {
                    type = Routing.PointOfReferenceType.valueOf(c.getString(1))
                    count = c.getInt(2)
                }
            }
            val poiList = mutableListOf<Routing.Poi>()
            readOptional(
                db,
                "SELECT p.nodeId, COALESCE((SELECT label FROM poi_localized l WHERE l.uuid = p.uuid " +
                    "ORDER BY l.locale LIKE ? DESC LIMIT 1), p.uuid) FROM poi p",
                arrayOf(Locale.getDefault().language + "%"),
            ) { c ->
                nodeMap[c.getInt(0)]?.let { node ->
                    poiList += Routing.Poi().apply {
                        latitude = node.latitude
                        longitude = node.longitude
                        level = node.level
                        label = c.getString(1)
                    }
                }
            }
            nodes = nodeMap
            edges = edgeMap
            pors = porMap
            pois = poiList.toTypedArray()
        } finally {
            db.close()
        }
    }

    /** The graph tables sit beside Room's; a database without them routes over nodes only. */
    private fun readOptional(
        db: SQLiteDatabase,
        sql: String,
        args: Array<String>? = null,
        row: (android.database.Cursor) -> Unit,
    ) {
        try {
            db.rawQuery(sql, args).use { c -> while (c.moveToNext()) row(c) }
        } catch (e: SQLiteException) {
            android.util.Log.w("JvmRouting", "not read: $sql (${e.message})")
        }
    }

    override fun avoidTransition(transitionType: Int) {
        avoided += transitionType
    }

    /**
     * Dijkstra over the directed edges, from the node nearest the start to the node nearest the
     * end (each looked for on its own level first). Returns the length in metres, or -1 when no
     * path joins them; route() then holds the steps.
     */
    override fun computeRoute(
        startLatitude: Double,
        startLongitude: Double,
        startFloorLevel: Int,
        endLatitude: Double,
        endLongitude: Double,
        endFloorLevel: Int,
    ): Int {
        val avoid = avoided.toSet()
        avoided.clear()
        route = emptyArray()
        val start = nearestNode(startLatitude, startLongitude, startFloorLevel) ?: return -1
        val end = nearestNode(endLatitude, endLongitude, endFloorLevel) ?: return -1

        val dist = mutableMapOf(start.id to 0.0)
        val previous = mutableMapOf<Int, Pair<Int, Int>>() // node -> (previous node, edge type)
        val queue = PriorityQueue<Pair<Double, Int>>(compareBy { it.first })
        queue += 0.0 to start.id
        while (queue.isNotEmpty()) {
            val (d, id) = queue.poll()!!
            if (d > (dist[id] ?: Double.MAX_VALUE)) continue
            if (id == end.id) break
            val from = nodes.getValue(id)
            for (edge in edges[id].orEmpty()) {
                if (edge.type in avoid) continue
                val to = nodes[edge.to] ?: continue
                val nd = d + length(from, to)
                if (nd < (dist[to.id] ?: Double.MAX_VALUE)) {
                    dist[to.id] = nd
                    previous[to.id] = id to edge.type
                    queue += nd to to.id
                }
            }
        }
        val total = dist[end.id] ?: return -1

        val path = mutableListOf(end.id to Routing.NORMAL)
        var current = end.id
        while (current != start.id) {
            val (prev, type) = previous.getValue(current)
            path.add(0, prev to type)
            current = prev
        }
        route = path.map { (id, type) ->
            val node = nodes.getValue(id)
            Routing.Step().apply {
                this.type = type
                latitude = node.latitude
                longitude = node.longitude
                level = node.level
                nodeUuid = node.uuid
                this.pors = this@JvmRouting.pors[id].orEmpty().toTypedArray()
                shouldNotMergeNodeWhenInStraightLine = node.shouldNotMerge
            }
        }.toTypedArray()
        return Math.round(total).toInt()
    }

    private fun nearestNode(latitude: Double, longitude: Double, level: Int): Node? {
        val onLevel = nodes.values.filter { it.level == level }.ifEmpty { nodes.values }
        return onLevel.minByOrNull { metres(latitude, longitude, it.latitude, it.longitude) }
    }

    /** A change of level counts as LEVEL_HEIGHT metres on top of the walked distance. */
    private fun length(a: Node, b: Node) =
        metres(a.latitude, a.longitude, b.latitude, b.longitude) + LEVEL_HEIGHT * Math.abs(a.level - b.level)

    private fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val x = Math.toRadians(lng2 - lng1) * cos(Math.toRadians((lat1 + lat2) / 2))
        val y = Math.toRadians(lat2 - lat1)
        return sqrt(x * x + y * y) * EARTH_RADIUS
    }

    override fun getVersion(): String = VERSION

    override fun poiList(): Array<Routing.Poi> = pois

    override fun route(): Array<Routing.Step> = route

    override fun dispose() {
        nodes = emptyMap()
        edges = emptyMap()
        pors = emptyMap()
        pois = emptyArray()
        route = emptyArray()
        avoided.clear()
    }

    private companion object {
        const val EARTH_RADIUS = 6_371_000.0
        const val LEVEL_HEIGHT = 4.0
        const val VERSION = "jvm-1.0"
    }
}
