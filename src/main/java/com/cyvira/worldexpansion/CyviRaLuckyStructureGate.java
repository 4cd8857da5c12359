/*
 * Turns a player right-clicking or breaking a block whose registry id marks it as a lucky block
 * into a chance to build a large structure at a position taken from that block. The structure is
 * stocked with loot chests and often guarded by spawned mobs. Both event handlers filter by id and
 * pass an origin to generateStructure, which builds one time in five and then picks one of 91
 * designs. Every builder uses the same placement helpers (put, fill, pillar, floor, ring, clear),
 * which take offsets from the origin, so later calls overwrite earlier ones and the order of steps
 * shapes the result. A single shared Random feeds every roll: trigger, design, loot, counts and
 * boss choice.
 */
package com.cyvira.worldexpansion;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.monster.EntityEvoker;
import net.minecraft.entity.monster.EntityVindicator;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Registry lookups below fall back to a Blocks constant, or skip the item, when a namespaced id is
 * absent, so structures still build when some of the named content is missing.
 */
@Mod(
        modid = CyviRaLuckyStructureGate.MODID,
        name = "Chaos Persists Lucky Structure Gate",
        version = "1.5.0",
        dependencies = "required-after:forge@[14.23.5.2860,);required-after:lucky;required-after:cyvira;required-after:cyvira_rubyshrine"
)
public class CyviRaLuckyStructureGate {
    public static final String MODID = "cyvira_lucky_structure_gate";
    /**
     * One generator serves every roll in the class, so each outcome depends on how many draws came
     * before it; adding or reordering a nextInt call shifts every later result.
     */
    private final Random random = new Random();

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Registers this instance so its two @SubscribeEvent methods receive events; neither
        // handler runs without this call, and this is the only place it happens.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * LOWEST priority lets every other listener see the click first; receiveCanceled is left at
     * its default, so a click cancelled by an earlier listener never reaches this method.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLuckyBlockActivated(PlayerInteractEvent.RightClickBlock event) {
        // The host posts this once for each hand when the click is not consumed; roll for one.
        if (event.getHand() != EnumHand.MAIN_HAND) return;
        World world = event.getWorld();
        // Returns when the world's field_72995_K flag is set, so building, chest filling and
        // spawning happen only in worlds where it is clear.
        if (world.field_72995_K) return;

        // A block without a registry name yields null here, which isLuckyBlock rejects.
        ResourceLocation id = world.func_180495_p(event.getPos()).func_177230_c().getRegistryName();
        if (!isLuckyBlock(id)) return;

        // The origin is func_177984_a of the clicked position; every builder offset, including y 0
        // of each floor, is measured from it.
        generateStructure(world, event.getPos().func_177984_a());
    }

    /**
     * Runs independently of the click handler, so a lucky block that is right-clicked and later
     * broken gets two separate one-in-five rolls.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLuckyBlockBroken(BlockEvent.BreakEvent event) {
        World world = event.getWorld();
        if (world.field_72995_K) return;

        // Takes the id from the state carried by the event rather than reading the world again.
        ResourceLocation id = event.getState().func_177230_c().getRegistryName();
        if (!isLuckyBlock(id)) return;

        generateStructure(world, event.getPos().func_177984_a());
    }

    private void generateStructure(World world, BlockPos origin) {
        // One in five lucky blocks creates something.
        if (random.nextInt(5) != 0) return;

        // Draws 0..90 and splits it into four bands: 0..53 fixed and complex structures (54
        // slots), 54..65 mega structures (12), 66..89 boss arenas (24) and 90 the super mega tower
        // (1). Each value is equally likely, so per lucky block any single design, the tower
        // included, comes up with chance 1/5 × 1/91 = 1/455.
        int design = random.nextInt(91);
        if (design < 54) {
            switch (design) {
                case 0: buildGrandRubyTemple(world, origin); return;
                case 1: buildTitaniumCitadel(world, origin); return;
                case 2: buildAmethystArena(world, origin); return;
                case 3: buildCrystalVault(world, origin); return;
                case 4: buildChaosPyramid(world, origin); return;
                case 5: buildRubyWellComplex(world, origin); return;
                case 6: buildRoyalFortress(world, origin); return;
                case 7: buildTitaniumWarFoundry(world, origin); return;
                case 8: buildAmethystSpire(world, origin); return;
                case 9: buildChaosCastle(world, origin); return;
                case 10: buildLuckyDungeon(world, origin); return;
                case 11: buildRoyalVault(world, origin); return;
                case 12: buildCrystalMaze(world, origin); return;
                case 13: buildChaosGarden(world, origin); return;
                // Values 14..53 become complex variants 0..39; for example, design 24 builds
                // complex variant 10.
                default: buildComplexStructure(world, origin, design - 14); return;
            }
        } else if (design < 66) {
            int mega = design - 54;
            switch (mega) {
                case 0: buildMegaRubyCitadel(world, origin); return;
                case 1: buildMegaChaosFortress(world, origin); return;
                case 2: buildMegaCrystalSanctum(world, origin); return;
                // mega 3..11 become mega-structure variants 0..8; for example, design 60 gives
                // mega 6 and variant 3.
                default: buildMegaStructure(world, origin, mega - 3); return;
            }
        } else if (design < 90) {
            int arena = design - 66;
            switch (arena) {
                case 0: buildRubyColosseumBossArena(world, origin); return;
                case 1: buildTitaniumWarBossArena(world, origin); return;
                case 2: buildAmethystDoomBossArena(world, origin); return;
                case 3: buildChaosCathedralBossArena(world, origin); return;
                case 4: buildMobTowerBossArena(world, origin); return;
                case 5: buildEndgameBossCitadel(world, origin); return;
                // arena 6..23 become boss-arena variants 0..17; for example, design 81 gives arena
                // 15 and variant 9.
                default: buildBossArena(world, origin, arena - 6); return;
            }
        } else {
            buildSuperMegaTower(world, origin);
            return;
        }
    }

    /**
     * Matches case-insensitively: the two exact ids, any id in the lucky namespace that names
     * cyvira, or any id naming both cyvira and lucky_block. A null registry name is
     * never a match.
     */
    private boolean isLuckyBlock(ResourceLocation id) {
        if (id == null) return false;
        String fullId = id.toString().toLowerCase();
        if ("lucky:lucky_block".equals(fullId) || "lucky:cyvira_lucky_block".equals(fullId)) return true;
        // The "lucky:" prefix itself supplies the word lucky, so any id in that namespace that
        // mentions cyvira passes, for example "lucky:cyvira_gold".
        if (fullId.startsWith("lucky:") && fullId.contains("cyvira") && fullId.contains("lucky")) return true;
        // Reached only for other namespaces: "cyvira:cyvira_lucky_block_red" passes, while
        // "cyvira:lucky_cyvira" fails because it lacks "lucky_block".
        return fullId.contains("cyvira") && fullId.contains("lucky_block");
    }

    /**
     * A lookup that yields null or Blocks.field_150350_a counts as a miss and returns fallback, so
     * that block only comes back from here when it is itself the fallback.
     */
    private Block block(String name, Block fallback) {
        Block found = Block.field_149771_c.func_82594_a(new ResourceLocation(name));
        return found == null || found == Blocks.field_150350_a ? fallback : found;
    }

    /**
     * ruby(), titanium() and amethyst() repeat the registry lookup on every call; none of them
     * caches its result.
     */
    private Block ruby() {
        return block("cyvira:blockruby", Blocks.field_150451_bX);
    }

    private Block titanium() {
        return block("cyvira:blocktitanium", Blocks.field_150339_S);
    }

    private Block amethyst() {
        return block("cyvira:blockamethyst", Blocks.field_192437_dL);
    }

    /**
     * Prefers the cyvira lucky block, then the plain lucky block; the fallback doubles as
     * the "not found" marker, so if both lookups miss, the fallback block is placed.
     */
    private Block luckyBlock() {
        Block lucky = block("lucky:cyvira_lucky_block", Blocks.field_150340_R);
        return lucky == Blocks.field_150340_R ? block("lucky:lucky_block", Blocks.field_150340_R) : lucky;
    }

    /**
     * Single point through which every structure block is placed, always in the block's default
     * state; only lootChest places its chest without going through here.
     */
    private void put(World world, int x, int y, int z, Block block) {
        world.func_180501_a(new BlockPos(x, y, z), block.func_176223_P(), 2);
    }

    private void put(World world, BlockPos origin, int x, int y, int z, Block block) {
        // Adds the offsets to origin with no range check; positions outside the world's limits are
        // passed on as they are.
        put(world, origin.func_177958_n() + x, origin.func_177956_o() + y, origin.func_177952_p() + z, block);
    }

    /**
     * Bounds are inclusive and must run low to high: a box with x1 > x2 (or likewise for y or z)
     * places nothing. For example, (-2,1,-2) to (2,1,2) covers 5 × 1 × 5 = 25 blocks. Builders
     * hollow rooms by filling a box with Blocks.field_150350_a after the solid parts.
     */
    private void fill(World world, BlockPos origin, int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    put(world, origin, x, y, z, block);
                }
            }
        }
    }

    /**
     * Stacks h blocks from relative y 0 upward, the top one being cap: h = 8 places base at y 0..6
     * and cap at y 7. h = 1 places only cap, and h ≤ 0 places nothing. Because it starts at y 0,
     * it replaces the floor block under its column.
     */
    private void pillar(World world, BlockPos origin, int x, int z, int h, Block base, Block cap) {
        for (int y = 0; y < h; y++) {
            put(world, origin, x, y, z, y == h - 1 ? cap : base);
        }
    }

    /**
     * Square, not round: radius r covers (2r+1)² blocks at y 0; for example, r = 15 gives 31 × 31
     * = 961.
     */
    private void floor(World world, BlockPos origin, int r, Block block) {
        fill(world, origin, -r, 0, -r, r, 0, r, block);
    }

    /**
     * Draws the band of positions whose squared distance lies in [(r-1)², r²] at one height. For r
     * = 5 that range is 16..25, so (4,0), (3,3) and (3,4) are placed but (2,3), at 13, is not. For
     * r = 1 the range is 0..1 and includes the centre.
     */
    private void ring(World world, BlockPos origin, int r, int y, Block block) {
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                int d = x * x + z * z;
                if (d >= (r - 1) * (r - 1) && d <= r * r) {
                    put(world, origin, x, y, z, block);
                }
            }
        }
    }

    /**
     * Empties a square from y 1 to y h and leaves y 0 for the floor the builders lay next.
     * Builders that skip this step build over the existing terrain and replace only the blocks
     * they place.
     */
    private void clear(World world, BlockPos origin, int r, int h) {
        fill(world, origin, -r, 1, -r, r, h, r, Blocks.field_150350_a);
    }

    /**
     * Tier 1 loot, used by the fixed-design builders.
     */
    private void chest(World world, BlockPos pos) {
        lootChest(world, pos, 1);
    }

    /**
     * Places a north-facing chest, replacing whatever was at pos, which is why chests set inside
     * walls or pillars end up embedded in them. It then makes 5 + 2·tier + 0..3 rolls on the
     * weighted table and adds guaranteed extras from tier 3 up.
     */
    private void lootChest(World world, BlockPos pos, int tier) {
        world.func_180501_a(pos, Blocks.field_150486_ae.func_176223_P().func_177226_a(BlockChest.field_176459_a, EnumFacing.NORTH), 2);
        // Returns without adding loot if the position holds no chest tile entity after placement.
        if (!(world.func_175625_s(pos) instanceof TileEntityChest)) return;
        TileEntityChest chestEntity = (TileEntityChest) world.func_175625_s(pos);
        // Tier 1 gives 7..10 rolls and tier 6 gives 17..20.
        int rolls = 5 + tier * 2 + random.nextInt(4);
        for (int i = 0; i < rolls; i++) {
            // Out of 100: 18 lucky blocks, 14 crystal apples, 12 each of feathers, goo and rubies,
            // 10 titanium ingots, 8 Items.field_151045_i, 6 Items.field_151153_ao, 5
            // Items.field_151156_bN and 3 for one rare item. The bounds are cumulative, so moving
            // one changes the odds of its neighbours.
            int roll = random.nextInt(100);
            // The Items.field_151153_ao branch draws 1..(tier/2 + 1): tier 1 always gives 1, tier
            // 4 gives 1..3 and tier 6 gives 1..4.
            if (roll < 18) addById(chestEntity, "lucky:cyvira_lucky_block", 1 + random.nextInt(2));
            else if (roll < 32) addById(chestEntity, "cyvira:crystalapple", 1 + random.nextInt(2));
            else if (roll < 44) addById(chestEntity, "cyvira:peacockfeather", 2 + random.nextInt(5));
            else if (roll < 56) addById(chestEntity, "cyvira:greengoo", 2 + random.nextInt(6));
            else if (roll < 68) addById(chestEntity, "cyvira:ruby", 2 + random.nextInt(8));
            else if (roll < 78) addById(chestEntity, "cyvira:titaniumingot", 2 + random.nextInt(8));
            else if (roll < 86) addVanilla(chestEntity, Items.field_151045_i, 1 + random.nextInt(3));
            else if (roll < 92) addVanilla(chestEntity, Items.field_151153_ao, 1 + random.nextInt(Math.max(1, tier / 2 + 1)));
            else if (roll < 97) addVanilla(chestEntity, Items.field_151156_bN, 1);
            else addRareChaosItem(chestEntity);
        }

        // The tier blocks are cumulative, so a tier 6 chest also receives every tier 3 and tier 4
        // addition. It therefore gets at least two queen scale stacks whenever that item exists
        // and free slots are found.
        if (tier >= 3) {
            addById(chestEntity, "cyvira:amethysthelmet", 1);
            addById(chestEntity, "cyvira:queenscale", 1);
            if (random.nextInt(3) == 0) addById(chestEntity, "cyvira:royalguardianarmor", 1);
            if (random.nextInt(4) == 0) addById(chestEntity, "cyvira:bigbertha", 1);
            if (random.nextInt(5) == 0) addById(chestEntity, "cyvira:mobzillascale", 1);
        }
        if (tier >= 4) {
            addVanilla(chestEntity, Items.field_151048_u, 1);
            addVanilla(chestEntity, Items.field_151163_ad, 1);
            if (random.nextInt(5) == 0) addById(chestEntity, "cyvira:queenscale", 1);
        }
        if (tier >= 6) {
            addById(chestEntity, "cyvira:queenscale", 1);
            addById(chestEntity, "cyvira:royalguardianarmor", 1);
            addById(chestEntity, "cyvira:bigbertha", 1);
            addById(chestEntity, "cyvira:mobzillascale", 1);
            addById(chestEntity, "cyvira:crystalapple", 2 + random.nextInt(3));
            if (random.nextInt(2) == 0) addVanilla(chestEntity, Items.field_151156_bN, 1 + random.nextInt(2));
            if (random.nextInt(3) == 0) addById(chestEntity, "lucky:cyvira_lucky_block", 2 + random.nextInt(3));
        }
        chestEntity.func_70296_d();
    }

    /**
     * Each of the six ids has a 1/6 chance; combined with the 3% branch that calls this, a given
     * rare id comes from 0.5% of rolls.
     */
    private void addRareChaosItem(TileEntityChest chestEntity) {
        String[] rare = {
                "cyvira:queenscale",
                "cyvira:royalguardianarmor",
                "cyvira:bigbertha",
                "cyvira:mobzillascale",
                "cyvira:crystalapple",
                "cyvira:amethysthelmet"
        };
        addById(chestEntity, rare[random.nextInt(rare.length)], 1);
    }

    /**
     * An unknown id resolves to null and is skipped without error; the roll that chose it then
     * adds nothing.
     */
    private void addById(TileEntityChest chestEntity, String name, int count) {
        Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(name));
        if (item != null) addItem(chestEntity, item, count);
    }

    private void addVanilla(TileEntityChest chestEntity, Item item, int count) {
        addItem(chestEntity, item, count);
    }

    /**
     * Probes up to 80 random slots and puts a new stack in the first empty one; it never merges
     * with an existing stack. If all 80 probes hit occupied slots, that item is not added, and the
     * chance of this grows as the chest fills.
     */
    private void addItem(TileEntityChest chestEntity, Item item, int count) {
        for (int tries = 0; tries < 80; tries++) {
            int slot = random.nextInt(chestEntity.func_70302_i_());
            if (chestEntity.func_70301_a(slot).func_190926_b()) {
                chestEntity.func_70299_a(slot, new ItemStack(item, count));
                return;
            }
        }
    }

    /**
     * Picks one mob, places it at the block centre two blocks above origin, passes name to
     * func_96094_a and adds it to the world. The endgame branch fires with a chance of 120, 70, 30
     * or 10 in 1000 for tier ≥ 5, tier 4, tier 3 and lower tiers.
     */
    private void spawnBoss(World world, BlockPos origin, String name, int tier) {
        Entity boss = null;
        int roll = random.nextInt(1000);
        if (roll < (tier >= 5 ? 120 : tier >= 4 ? 70 : tier >= 3 ? 30 : 10)) {
            String[] endgameIds = {
                    "cyvira:mobzilla",
                    "cyvira:queen",
                    "cyvira:king",
                    "cyvira:royalguardian",
                    "cyvira:kraken"
            };
            String id = endgameIds[random.nextInt(endgameIds.length)];
            boss = createEntity(world, id);
            // When the chosen endgame id yields no entity, an EntityDragon is used one time in
            // three; otherwise the normal table below decides.
            if (boss == null && random.nextInt(3) == 0) boss = new EntityDragon(world);
        }
        if (boss == null) {
            // 40 EntityWither, 22 EntityEvoker, 20 EntityVindicator and 18 EntityZombie out of
            // 100; every branch assigns, so boss is non-null from here on.
            int normalRoll = random.nextInt(100);
            if (normalRoll < 40) boss = new EntityWither(world);
            else if (normalRoll < 62) boss = new EntityEvoker(world);
            else if (normalRoll < 82) boss = new EntityVindicator(world);
            else boss = new EntityZombie(world);
        }

        boss.func_70107_b(origin.func_177958_n() + 0.5, origin.func_177956_o() + 2, origin.func_177952_p() + 0.5);
        boss.func_96094_a(name);
        world.func_72838_d(boss);
    }

    /**
     * Catches any Throwable from building the ResourceLocation or the entity and returns null, so
     * callers treat a failing id the same as an unknown one.
     */
    private Entity createEntity(World world, String id) {
        try {
            return EntityList.func_188429_b(new ResourceLocation(id), world);
        } catch (Throwable ignored) {
            return null;
        }
    }


    /**
     * variant runs 0..39, and every size and block choice is derived from it by modulus. For
     * example, variant 10 gives theme 1, r = 15, h = 9, 14 perimeter pillars, pattern 4 and the
     * garden wing (10 % 3 = 1).
     */
    private void buildComplexStructure(World world, BlockPos origin, int variant) {
        // The clear radius is always 24 while r is at most 18, so the outer floor at r + 2 ≤ 20
        // lies inside the cleared area; the clear height is 18..24.
        clear(world, origin, 24, 18 + (variant % 7));

        // The theme and the size moduli vary independently: variants 0 and 9 share theme 0 but
        // have r = 12 and r = 14.
        int theme = variant % 9;
        Block primary = themeBlock(theme);
        Block secondary = secondaryBlock(theme);
        Block accent = accentBlock(theme);
        int r = 12 + (variant % 7);
        int h = 7 + (variant % 8);

        floor(world, origin, r + 2, Blocks.field_150343_Z);
        ring(world, origin, r + 2, 1, primary);
        ring(world, origin, r, 2, secondary);

        // The pillar count and the angle step use the same 12 + variant % 8, so pillars are spaced
        // evenly around the full circle. Chests go on every other pillar at y 2, replacing that
        // pillar's block, and variant's parity decides which half gets them.
        for (int i = 0; i < 12 + (variant % 8); i++) {
            double angle = Math.PI * 2.0 * i / (12 + (variant % 8));
            int x = (int) Math.round(Math.cos(angle) * r);
            int z = (int) Math.round(Math.sin(angle) * r);
            pillar(world, origin, x, z, h, secondary, accent);
            if ((i + variant) % 2 == 0) lootChest(world, origin.func_177982_a(x, 2, z), 1 + variant % 3);
        }

        // wing is 5..8. The two slabs on the z sides use primary and span x ±wing; the two on the
        // x sides use secondary and span z ±wing; all four occupy y 2..4.
        int wing = 5 + (variant % 4);
        fill(world, origin, -wing, 2, -r + 2, wing, 4, -r + 5, primary);
        fill(world, origin, -wing, 2, r - 5, wing, 4, r - 2, primary);
        fill(world, origin, -r + 2, 2, -wing, -r + 5, 4, wing, secondary);
        fill(world, origin, r - 5, 2, -wing, r - 2, 4, wing, secondary);

        // Lays a solid core first and then carves y 6..h+2 above it; the rings at y 6, 9 and 12
        // are drawn after the carve, so it does not remove them.
        fill(world, origin, -8, 3, -8, 8, 5, 8, secondary);
        fill(world, origin, -6, 6, -6, 6, h + 2, 6, Blocks.field_150350_a);
        ring(world, origin, 7, 6, accent);
        ring(world, origin, 5, 9, primary);
        ring(world, origin, 3, 12, secondary);

        // Two rows of five pillars (x = -6, -3, 0, 3, 6) at z = ±7, each 8 high; they start at y 0
        // and replace the core in their columns.
        for (int x = -6; x <= 6; x += 3) {
            pillar(world, origin, x, -7, 8, primary, accent);
            pillar(world, origin, x, 7, 8, primary, accent);
        }

        int pattern = variant % 6;
        // For each pattern the loop visits i = -4, -2, 0, 2, 4.
        for (int i = -4; i <= 4; i += 2) {
            if (pattern == 0) pillar(world, origin, i, 0, 6, accent, primary);
            else if (pattern == 1) pillar(world, origin, 0, i, 6, accent, secondary);
            else if (pattern == 2) {
                pillar(world, origin, i, i, 7, primary, accent);
                pillar(world, origin, i, -i, 7, secondary, accent);
            } else if (pattern == 3) {
                fill(world, origin, i, 2, -2, i + 1, 5, 2, primary);
            } else if (pattern == 4) {
                fill(world, origin, -2, 2, i, 2, 5, i + 1, secondary);
            } else {
                // Pattern 5 nests rings: i = ±4 gives radius 3 at y 9, i = ±2 gives radius 5 at y
                // 8 and i = 0 gives radius 7 at y 7; each ±i pair redraws the same ring.
                ring(world, origin, Math.max(2, 7 - Math.abs(i)), 7 + Math.abs(i) / 2, accent);
            }
        }

        // Caps the structure at y h+3..h+4 and puts the richest chest, tier 2..4, on top at y h+5.
        fill(world, origin, -3, h + 3, -3, 3, h + 4, 3, accent);
        lootChest(world, origin.func_177982_a(0, h + 5, 0), 2 + variant % 3);
        lootChest(world, origin.func_177982_a(-9, 2, -9), 1 + variant % 2);
        lootChest(world, origin.func_177982_a(9, 2, -9), 1 + variant % 2);
        lootChest(world, origin.func_177982_a(-9, 2, 9), 1 + variant % 2);
        lootChest(world, origin.func_177982_a(9, 2, 9), 1 + variant % 2);

        // Because the theme is variant % 9, the gallery variants (variant % 3 == 0) always use
        // theme 0, 3 or 6.
        if (variant % 3 == 0) buildLuckyGallery(world, origin, primary, accent, r);
        else if (variant % 3 == 1) buildChaosGardenWing(world, origin, primary, secondary, r);
        else buildTowerRing(world, origin, primary, secondary, accent, r, h);
    }

    /**
     * themeBlock, secondaryBlock and accentBlock share the index 0..8, so one number gives a
     * matched trio. For themes 0..2 the three custom blocks rotate: theme 0 is ruby, amethyst and
     * titanium, and theme 1 is titanium, ruby and amethyst. Any index outside 0..7 takes the
     * default branch.
     */
    private Block themeBlock(int theme) {
        switch (theme) {
            case 0: return ruby();
            case 1: return titanium();
            case 2: return amethyst();
            case 3: return Blocks.field_150371_ca;
            case 4: return Blocks.field_150339_S;
            case 5: return Blocks.field_150385_bj;
            case 6: return Blocks.field_150417_aV;
            case 7: return Blocks.field_150343_Z;
            default: return Blocks.field_150340_R;
        }
    }

    private Block secondaryBlock(int theme) {
        switch (theme) {
            case 0: return amethyst();
            case 1: return ruby();
            case 2: return titanium();
            case 3: return ruby();
            case 4: return amethyst();
            case 5: return titanium();
            case 6: return ruby();
            case 7: return titanium();
            default: return ruby();
        }
    }

    private Block accentBlock(int theme) {
        switch (theme) {
            case 0: return titanium();
            case 1: return amethyst();
            case 2: return ruby();
            case 3: return amethyst();
            case 4: return ruby();
            case 5: return amethyst();
            case 6: return titanium();
            case 7: return ruby();
            default: return amethyst();
        }
    }

    /**
     * Eight pillars at 45° steps on radius r - 4, each h + 3 high, with a tier 2 chest replacing
     * its y 2 block. With r = 14 the diagonal gives cos 45° × 10 ≈ 7.07, rounded to (7, 7).
     */
    private void buildTowerRing(World world, BlockPos origin, Block primary, Block secondary, Block accent, int r, int h) {
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI * i / 4.0;
            int x = (int) Math.round(Math.cos(angle) * (r - 4));
            int z = (int) Math.round(Math.sin(angle) * (r - 4));
            pillar(world, origin, x, z, h + 3, secondary, accent);
            lootChest(world, origin.func_177982_a(x, 2, z), 2);
        }
    }

    /**
     * Bars every 4 blocks from x = -r + 3, each with a lucky block at y 5. A chest is added only
     * where x % 8 == 0, and Java's remainder makes -8 count too. r = 15 gives x = -12..12 and
     * chests at -8, 0 and 8, while r = 12 gives x = -9, -5, -1, 3, 7 and no chests.
     */
    private void buildLuckyGallery(World world, BlockPos origin, Block primary, Block accent, int r) {
        for (int x = -r + 3; x <= r - 3; x += 4) {
            fill(world, origin, x, 3, -3, x + 1, 4, 3, primary);
            put(world, origin, x, 5, 0, luckyBlock());
            if (x % 8 == 0) lootChest(world, origin.func_177982_a(x, 2, 5), 2);
        }
    }

    /**
     * Ten pillars at 36° steps on radius r - 3 with heights cycling 5, 6, 7; the
     * Blocks.field_150362_t block at y 6 + i % 3 sits directly on each cap. The tier 1 chest at y
     * 1 replaces the pillar's second block.
     */
    private void buildChaosGardenWing(World world, BlockPos origin, Block primary, Block secondary, int r) {
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5.0;
            int x = (int) Math.round(Math.cos(angle) * (r - 3));
            int z = (int) Math.round(Math.sin(angle) * (r - 3));
            pillar(world, origin, x, z, 5 + (i % 3), secondary, primary);
            put(world, origin, x, 6 + (i % 3), z, Blocks.field_150362_t);
            lootChest(world, origin.func_177982_a(x, 1, z), 1);
        }
    }

    /**
     * variant runs 0..8: r = 30 + (variant % 4)·3 gives 30..39 and h = 24 + (variant % 5)·2 gives
     * 24..32. For example, variant 5 gives r = 33, h = 24, 12 towers, an 18% guardian chance and
     * the lucky-block circle (5 % 4 = 1).
     */
    private void buildMegaStructure(World world, BlockPos origin, int variant) {
        int r = 30 + (variant % 4) * 3;
        int h = 24 + (variant % 5) * 2;
        Block primary = themeBlock((variant + 2) % 9);
        Block secondary = secondaryBlock((variant + 4) % 9);
        Block accent = accentBlock((variant + 6) % 9);

        // A clear radius of r + 2 keeps the whole floor square inside the cleared area, and a
        // height of h + 5 leaves room above the top chest at y h.
        clear(world, origin, r + 2, h + 5);
        floor(world, origin, r, Blocks.field_150343_Z);
        ring(world, origin, r, 1, primary);
        ring(world, origin, r - 5, 2, secondary);
        ring(world, origin, r - 10, 3, accent);

        int towers = 12 + (variant % 5);
        for (int i = 0; i < towers; i++) {
            double angle = Math.PI * 2.0 * i / towers;
            int x = (int) Math.round(Math.cos(angle) * (r - 3));
            int z = (int) Math.round(Math.sin(angle) * (r - 3));
            pillar(world, origin, x, z, h, secondary, accent);
            // Each tower's 5×5 block from y 2 to 7 is laid after its pillar and replaces it there;
            // the chest at y 3 + i % 5 sits inside that block. Even towers get a lucky block at y
            // h, one above the pillar cap.
            fill(world, origin, x - 2, 2, z - 2, x + 2, 7, z + 2, primary);
            lootChest(world, origin.func_177982_a(x, 3 + (i % 5), z), 3 + variant % 2);
            if (i % 2 == 0) put(world, origin, x, h, z, luckyBlock());
        }

        int wing = r - 8;
        fill(world, origin, -wing, 4, -r + 2, wing, 7, -r + 5, primary);
        fill(world, origin, -wing, 4, r - 5, wing, 7, r - 2, primary);
        fill(world, origin, -r + 2, 4, -wing, -r + 5, 7, wing, secondary);
        fill(world, origin, r - 5, 4, -wing, r - 2, 7, wing, secondary);

        // Solid core at y 5..10 within ±18, then a hall carved above it from y 11 to h - 2; the
        // accent rings every 4 blocks from y 12 are drawn afterwards, so they remain.
        fill(world, origin, -18, 5, -18, 18, 10, 18, secondary);
        fill(world, origin, -14, 11, -14, 14, h - 2, 14, Blocks.field_150350_a);
        for (int y = 12; y < h - 1; y += 4) ring(world, origin, 15, y, accent);

        for (int x = -12; x <= 12; x += 6) {
            pillar(world, origin, x, -13, h - 4, primary, accent);
            pillar(world, origin, x, 13, h - 4, primary, accent);
        }

        lootChest(world, origin.func_177982_a(-14, 8, -14), 4);
        lootChest(world, origin.func_177982_a(14, 8, -14), 4);
        lootChest(world, origin.func_177982_a(-14, 8, 14), 4);
        lootChest(world, origin.func_177982_a(14, 8, 14), 4);
        fill(world, origin, -7, h - 5, -7, 7, h - 2, 7, primary);
        ring(world, origin, 6, h - 1, accent);
        lootChest(world, origin.func_177982_a(0, h, 0), 5);

        // 18 + (variant % 5)·4 gives 18, 22, 26, 30 or 34 percent; the guardian always uses tier
        // 5, so 12% of these spawns take the endgame branch of spawnBoss.
        int endgameChance = 18 + (variant % 5) * 4;
        if (random.nextInt(100) < endgameChance) spawnBoss(world, origin, "Rare Mega-Structure Endgame Guardian", 5);

        // variant % 4 adds one of four interiors: six tier 4 chests at x = -15..15 in steps of 6
        // at half height, eight lucky blocks on a radius 10 circle at y h - 4, stacked ruby and
        // amethyst rings, or an inner tower of radius r - 12.
        if (variant % 4 == 0) {
            for (int i = 0; i < 6; i++) {
                int x = -15 + i * 6;
                lootChest(world, origin.func_177982_a(x, h / 2, 0), 4);
            }
        } else if (variant % 4 == 1) {
            for (int i = 0; i < 8; i++) {
                double angle = Math.PI * i / 4.0;
                int x = (int) Math.round(Math.cos(angle) * 10);
                int z = (int) Math.round(Math.sin(angle) * 10);
                put(world, origin, x, h - 4, z, luckyBlock());
            }
        } else if (variant % 4 == 2) {
            for (int y = 8; y < h - 2; y += 4) {
                ring(world, origin, 10, y, ruby());
                ring(world, origin, 7, y + 1, amethyst());
            }
        } else {
            // Variant 3 (r = 39, h = 30) gives an inner tower of radius 27, with rings at y 6..26
            // and six pairs of chests at y 8..28.
            buildMegaTower(world, origin, r - 12, h, primary, secondary, accent);
        }
    }

    /**
     * primary is accepted but not used here. The chest positions at +/-(r-1) fall inside the outer
     * ring drawn at radius r.
     */
    private void buildMegaTower(World world, BlockPos origin, int r, int h, Block primary, Block secondary, Block accent) {
        // Rings start at y 6 and repeat every 4 while y < h; the inner ring, three blocks smaller,
        // sits one block higher.
        for (int y = 6; y < h; y += 4) {
            ring(world, origin, r, y, secondary);
            ring(world, origin, r - 3, y + 1, accent);
        }
        fill(world, origin, -5, 6, -5, 5, h, 5, Blocks.field_150350_a);
        for (int y = 8; y < h; y += 4) {
            lootChest(world, origin.func_177982_a(-r + 1, y, 0), 4);
            lootChest(world, origin.func_177982_a(r - 1, y, 0), 4);
        }
    }

    /**
     * variant runs 0..17, and tier = 1 + variant % 5 drives pillar height, clear height, chest
     * tiers and boss tier. For example, variant 9 gives tier 5, r = 20, 13 pillars 19 high, tier 4
     * chests, a tier 5 centre chest, the title Titanium and an 18% second boss.
     */
    private void buildBossArena(World world, BlockPos origin, int variant) {
        int tier = 1 + (variant % 5);
        int r = 18 + (variant % 7);
        Block primary = themeBlock((variant + 1) % 9);
        Block secondary = secondaryBlock((variant + 3) % 9);
        Block accent = accentBlock((variant + 5) % 9);

        // The clear reaches r + 2 but the floor only r. The clear height of 12 + 3·tier (15..27)
        // always exceeds the pillar top at y 8 + 2·tier.
        clear(world, origin, r + 2, 12 + tier * 3);
        floor(world, origin, r, primary);
        ring(world, origin, r - 1, 1, secondary);
        ring(world, origin, r - 5, 2, accent);

        int pillars = 12 + (variant % 8);
        for (int i = 0; i < pillars; i++) {
            double angle = Math.PI * 2.0 * i / pillars;
            int x = (int) Math.round(Math.cos(angle) * (r - 2));
            int z = (int) Math.round(Math.sin(angle) * (r - 2));
            pillar(world, origin, x, z, 9 + tier * 2, secondary, accent);
            if (i % 2 == 0) lootChest(world, origin.func_177982_a(x, 2, z), 2 + tier / 2);
        }

        ring(world, origin, r - 9, 3, primary);
        ring(world, origin, r - 12, 4, secondary);

        // Four 5×5 platforms from y 2 to 5 at (±(r-7), ±(r-7)), each with a chest on top at y 6.
        for (int[] xz : new int[][]{{-r + 7, -r + 7}, {-r + 7, r - 7}, {r - 7, -r + 7}, {r - 7, r - 7}}) {
            fill(world, origin, xz[0] - 2, 2, xz[1] - 2, xz[0] + 2, 5, xz[1] + 2, accent);
            lootChest(world, origin.func_177982_a(xz[0], 6, xz[1]), 2 + tier / 2);
        }

        fill(world, origin, -4, 1, -4, 4, 2, 4, accent);
        ring(world, origin, 5, 3, secondary);
        // Math.min keeps the centre chest at tier 5 or below: tier 4 would give 6 and gets 5.
        lootChest(world, origin.func_177982_a(0, 4, 0), Math.min(5, 2 + tier));

        String title;
        switch (variant % 8) {
            case 0: title = "Ruby"; break;
            case 1: title = "Titanium"; break;
            case 2: title = "Amethyst"; break;
            case 3: title = "Chaos"; break;
            case 4: title = "Royal"; break;
            case 5: title = "Crystal"; break;
            case 6: title = "Doom"; break;
            default: title = "Ancient"; break;
        }

        spawnBoss(world, origin, title + " Chaos Arena Champion", tier);
        // 2, 5, 10 or 18 percent by tier; the second boss appears five blocks off centre in x and
        // z, one tier higher but capped at 5.
        int secondChance = tier >= 5 ? 18 : tier >= 4 ? 10 : tier >= 3 ? 5 : 2;
        if (random.nextInt(100) < secondChance) spawnBoss(world, origin.func_177982_a(5, 0, 5), title + " Arena Executioner", Math.min(5, tier + 1));
    }

    /**
     * No clear step: only the placed blocks change. Five terraces at y 1..5 shrink by one block
     * per side, from radius 8 down to 4, and alternate ruby with Blocks.field_150387_bl. The side
     * chests at (±3, 2, ±3) replace a block of the second terrace.
     */
    private void buildGrandRubyTemple(World world, BlockPos origin) {
        floor(world, origin, 8, Blocks.field_150322_A);
        for (int tier = 0; tier < 5; tier++) {
            fill(world, origin, -8 + tier, 1 + tier, -8 + tier, 8 - tier, 1 + tier, 8 - tier, tier % 2 == 0 ? ruby() : Blocks.field_150387_bl);
        }
        // Eight pillars on the radius 7 square, at its four corners and four edge midpoints; at
        // height 7 the ruby cap sits at y 6.
        for (int[] xz : new int[][]{{-7, -7}, {-7, 7}, {7, -7}, {7, 7}, {0, -7}, {0, 7}, {-7, 0}, {7, 0}}) {
            pillar(world, origin, xz[0], xz[1], 7, Blocks.field_150371_ca, ruby());
        }
        fill(world, origin, -2, 6, -2, 2, 6, 2, Blocks.field_150340_R);
        chest(world, origin.func_177982_a(0, 7, 0));
        chest(world, origin.func_177982_a(3, 2, 3));
        chest(world, origin.func_177982_a(-3, 2, -3));
    }

    /**
     * Hollows y 1..5 within ±8, then builds walls two thick and 4 high. The corner pillars at ±7
     * stand in the wall corners and rise to 9, and each corner chest at y 2 replaces a pillar
     * block.
     */
    private void buildTitaniumCitadel(World world, BlockPos origin) {
        floor(world, origin, 9, titanium());
        fill(world, origin, -8, 1, -8, 8, 5, 8, Blocks.field_150350_a);
        fill(world, origin, -8, 1, -8, 8, 4, -7, titanium());
        fill(world, origin, -8, 1, 7, 8, 4, 8, titanium());
        fill(world, origin, -8, 1, -7, -7, 4, 7, titanium());
        fill(world, origin, 7, 1, -7, 8, 4, 7, titanium());
        for (int[] xz : new int[][]{{-7, -7}, {-7, 7}, {7, -7}, {7, 7}}) {
            pillar(world, origin, xz[0], xz[1], 9, titanium(), ruby());
            chest(world, origin.func_177982_a(xz[0], 2, xz[1]));
        }
        fill(world, origin, -2, 1, -2, 2, 2, 2, ruby());
        chest(world, origin.func_177982_a(0, 3, 0));
    }

    /**
     * Lays a disc where x² + z² ≤ 100. Java's signed remainder puts amethyst wherever x + z is a
     * multiple of 3, negative sums such as -3 included; other positions get
     * Blocks.field_150417_aV.
     */
    private void buildAmethystArena(World world, BlockPos origin) {
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                if (x * x + z * z <= 100) put(world, origin, x, 0, z, ((x + z) % 3 == 0) ? amethyst() : Blocks.field_150417_aV);
            }
        }
        // Twelve pillars at 30° steps on radius 9; for example, i = 1 gives (round 7.79, round
        // 4.5) = (8, 5).
        for (int i = 0; i < 12; i++) {
            double angle = Math.PI * i / 6.0;
            int x = (int) Math.round(Math.cos(angle) * 9);
            int z = (int) Math.round(Math.sin(angle) * 9);
            pillar(world, origin, x, z, 6, Blocks.field_150385_bj, ruby());
        }
        fill(world, origin, -3, 1, -3, 3, 2, 3, ruby());
        fill(world, origin, -1, 3, -1, 1, 3, 1, amethyst());
        chest(world, origin.func_177982_a(-6, 1, 0));
        chest(world, origin.func_177982_a(6, 1, 0));
        chest(world, origin.func_177982_a(0, 1, -6));
        chest(world, origin.func_177982_a(0, 1, 6));
    }

    /**
     * Lays a 15×15 base and hollows y 1..5, then adds a one-high border two blocks wide: titanium
     * on the z sides, and ruby strips limited to z -5..5 so the corners stay titanium.
     */
    private void buildCrystalVault(World world, BlockPos origin) {
        fill(world, origin, -7, 0, -7, 7, 0, 7, Blocks.field_150343_Z);
        fill(world, origin, -6, 1, -6, 6, 5, 6, Blocks.field_150350_a);
        fill(world, origin, -6, 1, -6, 6, 1, -5, titanium());
        fill(world, origin, -6, 1, 5, 6, 1, 6, titanium());
        fill(world, origin, -6, 1, -5, -5, 1, 5, ruby());
        fill(world, origin, 5, 1, -5, 6, 1, 5, ruby());
        // Corner pillars at ±4 are 5 high with a Blocks.field_150426_aN cap at y 4.
        for (int[] xz : new int[][]{{-4, -4}, {-4, 4}, {4, -4}, {4, 4}}) pillar(world, origin, xz[0], xz[1], 5, amethyst(), Blocks.field_150426_aN);
        chest(world, origin.func_177982_a(-2, 1, 0));
        chest(world, origin.func_177982_a(2, 1, 0));
        chest(world, origin.func_177982_a(0, 1, 2));
        chest(world, origin.func_177982_a(0, 1, -2));
    }

    /**
     * Layer y has radius 8 - y, so the top layer at y 7 is 3×3, and the layers alternate ruby and
     * titanium. The radius 2 amethyst platform at y 8 overhangs that top. The chests at (±4, 2, 0)
     * replace a block of the radius 6 layer.
     */
    private void buildChaosPyramid(World world, BlockPos origin) {
        for (int y = 0; y < 8; y++) {
            fill(world, origin, -8 + y, y, -8 + y, 8 - y, y, 8 - y, y % 2 == 0 ? ruby() : titanium());
        }
        for (int[] xz : new int[][]{{-6, -6}, {-6, 6}, {6, -6}, {6, 6}}) pillar(world, origin, xz[0], xz[1], 7, Blocks.field_150385_bj, ruby());
        fill(world, origin, -2, 8, -2, 2, 8, 2, amethyst());
        chest(world, origin.func_177982_a(0, 9, 0));
        chest(world, origin.func_177982_a(-4, 2, 0));
        chest(world, origin.func_177982_a(4, 2, 0));
    }

    /**
     * The rim is the |x| = 3 or |z| = 3 outline of a 7×7 square at y 1; the next fill turns its
     * 5×5 interior into Blocks.field_150355_j.
     */
    private void buildRubyWellComplex(World world, BlockPos origin) {
        floor(world, origin, 7, Blocks.field_150417_aV);
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                if (Math.abs(x) == 3 || Math.abs(z) == 3) put(world, origin, x, 1, z, ruby());
            }
        }
        fill(world, origin, -2, 1, -2, 2, 1, 2, Blocks.field_150355_j);
        for (int[] xz : new int[][]{{-6, -6}, {-6, 6}, {6, -6}, {6, 6}}) pillar(world, origin, xz[0], xz[1], 5, titanium(), amethyst());
        chest(world, origin.func_177982_a(0, 1, 4));
        chest(world, origin.func_177982_a(4, 1, 0));
        chest(world, origin.func_177982_a(-4, 1, 0));
    }

    /**
     * Order matters here: walls, then corner towers whose 5×5 titanium blocks (y 1..5) replace the
     * pillar's lower part and hold the chest at y 3. Then comes a keep at y 1..4 hollowed from y
     * 2, a ruby core and an amethyst outline at y 7.
     */
    private void buildRoyalFortress(World world, BlockPos origin) {
        clear(world, origin, 16, 12);
        floor(world, origin, 15, titanium());
        fill(world, origin, -14, 1, -14, 14, 3, -13, ruby());
        fill(world, origin, -14, 1, 13, 14, 3, 14, ruby());
        fill(world, origin, -14, 1, -13, -13, 3, 13, ruby());
        fill(world, origin, 13, 1, -13, 14, 3, 13, ruby());
        for (int[] xz : new int[][]{{-12, -12}, {-12, 12}, {12, -12}, {12, 12}}) {
            pillar(world, origin, xz[0], xz[1], 12, Blocks.field_150385_bj, ruby());
            fill(world, origin, xz[0] - 2, 1, xz[1] - 2, xz[0] + 2, 5, xz[1] + 2, titanium());
            chest(world, origin.func_177982_a(xz[0], 3, xz[1]));
        }
        fill(world, origin, -7, 1, -7, 7, 4, 7, Blocks.field_150417_aV);
        fill(world, origin, -5, 2, -5, 5, 6, 5, Blocks.field_150350_a);
        fill(world, origin, -3, 2, -3, 3, 5, 3, ruby());
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) if (Math.abs(x) == 2 || Math.abs(z) == 2) put(world, origin, x, 7, z, amethyst());
        chest(world, origin.func_177982_a(0, 8, 0));
        chest(world, origin.func_177982_a(-9, 1, 0));
        chest(world, origin.func_177982_a(9, 1, 0));
    }

    /**
     * Walls three thick and two high, and pillar rows at z = ±10 (x = -10..10 step 5) and x = -10
     * (z = -5..5). The inner rows at z = ±5 start at y 0, pass through the y 3 platform and
     * replace it in their columns.
     */
    private void buildTitaniumWarFoundry(World world, BlockPos origin) {
        clear(world, origin, 18, 14);
        floor(world, origin, 17, Blocks.field_150343_Z);
        fill(world, origin, -15, 1, -15, 15, 2, -13, titanium());
        fill(world, origin, -15, 1, 13, 15, 2, 15, titanium());
        fill(world, origin, -15, 1, -13, -13, 2, 13, titanium());
        fill(world, origin, 13, 1, -13, 15, 2, 13, titanium());
        for (int x = -10; x <= 10; x += 5) { pillar(world, origin, x, -10, 9, Blocks.field_150339_S, ruby()); pillar(world, origin, x, 10, 9, Blocks.field_150339_S, ruby()); }
        for (int z = -5; z <= 5; z += 5) { pillar(world, origin, -10, z, 9, Blocks.field_150339_S, amethyst()); }
        fill(world, origin, -8, 3, -8, 8, 3, 8, Blocks.field_150339_S);
        fill(world, origin, -6, 4, -6, 6, 8, 6, Blocks.field_150350_a);
        for (int x = -5; x <= 5; x += 2) pillar(world, origin, x, -5, 7, titanium(), ruby());
        for (int x = -5; x <= 5; x += 2) pillar(world, origin, x, 5, 7, titanium(), ruby());
        chest(world, origin.func_177982_a(-11, 3, 0));
        chest(world, origin.func_177982_a(11, 3, 0));
        chest(world, origin.func_177982_a(0, 4, -11));
        chest(world, origin.func_177982_a(0, 4, 11));
        chest(world, origin.func_177982_a(-4, 4, 0));
        chest(world, origin.func_177982_a(4, 4, 0));
        chest(world, origin.func_177982_a(0, 4, 4));
        chest(world, origin.func_177982_a(0, 4, -4));
    }

    private void buildAmethystSpire(World world, BlockPos origin) {
        clear(world, origin, 12, 24);
        floor(world, origin, 11, amethyst());
        for (int y = 1; y <= 22; y++) {
            // Integer division sets the radius: y 1..2 give 10, y 3..5 give 9, and so on down to y
            // 21..22, which give 3; the block alternates with the parity of y.
            int r = Math.max(2, 10 - y / 3);
            ring(world, origin, r, y, y % 2 == 0 ? amethyst() : ruby());
            if (y % 3 == 0) pillar(world, origin, -r, -r, 1, titanium(), ruby());
        }
        fill(world, origin, -5, 1, -5, 5, 3, 5, Blocks.field_150417_aV);
        // Carves the ±3 core from y 4 to 19, which also removes any ring blocks inside that
        // column; the chests then go at (±7, 2, 0) and on the axis at y 6, 16 and 22.
        fill(world, origin, -3, 4, -3, 3, 19, 3, Blocks.field_150350_a);
        for (int[] xz : new int[][]{{-8, -8}, {-8, 8}, {8, -8}, {8, 8}}) pillar(world, origin, xz[0], xz[1], 10, titanium(), amethyst());
        chest(world, origin.func_177982_a(-7, 2, 0));
        chest(world, origin.func_177982_a(7, 2, 0));
        chest(world, origin.func_177982_a(0, 6, 0));
        chest(world, origin.func_177982_a(0, 16, 0));
        chest(world, origin.func_177982_a(0, 22, 0));
    }

    /**
     * Walls y 1..6 three thick; eight towers sit on the ±15 wall line, each with a 5×5 amethyst
     * block at y 2..5 that holds a chest at y 3. The courtyard is then carved to y 3, given a ruby
     * floor at y 1, and a smaller centre is carved to y 7.
     */
    private void buildChaosCastle(World world, BlockPos origin) {
        clear(world, origin, 20, 16);
        floor(world, origin, 19, Blocks.field_150417_aV);
        fill(world, origin, -17, 1, -17, 17, 6, -15, titanium());
        fill(world, origin, -17, 1, 15, 17, 6, 17, titanium());
        fill(world, origin, -17, 1, -15, -15, 6, 15, titanium());
        fill(world, origin, 15, 1, -15, 17, 6, 15, titanium());
        int[][] towers = {{-15,-15},{-15,15},{15,-15},{15,15},{0,-15},{0,15},{-15,0},{15,0}};
        for (int[] xz : towers) {
            pillar(world, origin, xz[0], xz[1], 14, Blocks.field_150385_bj, ruby());
            fill(world, origin, xz[0] - 2, 2, xz[1] - 2, xz[0] + 2, 5, xz[1] + 2, amethyst());
            chest(world, origin.func_177982_a(xz[0], 3, xz[1]));
        }
        fill(world, origin, -10, 1, -10, 10, 3, 10, Blocks.field_150350_a);
        fill(world, origin, -7, 1, -7, 7, 1, 7, ruby());
        fill(world, origin, -4, 2, -4, 4, 7, 4, Blocks.field_150350_a);
        fill(world, origin, -2, 2, -2, 2, 2, 2, amethyst());
        for (int x = -6; x <= 6; x += 2) pillar(world, origin, x, -8, 6, titanium(), ruby());
        for (int x = -6; x <= 6; x += 2) pillar(world, origin, x, 8, 6, titanium(), ruby());
        chest(world, origin.func_177982_a(0, 4, 0));
        chest(world, origin.func_177982_a(-10, 2, 0));
        chest(world, origin.func_177982_a(10, 2, 0));
    }

    /**
     * A 7×7 grid at x, z = -15..15 step 5 makes 49 cells, each a 5×5×3 block with a 3×3
     * lucky-block top at y 4 and a chest at y 1 inside. The centre carve (±4, y 1..4) afterwards
     * removes the (0,0) cell and its chest, and the centre chest goes at y 2 on amethyst.
     */
    private void buildLuckyDungeon(World world, BlockPos origin) {
        clear(world, origin, 18, 8);
        floor(world, origin, 17, Blocks.field_150343_Z);
        for (int x = -15; x <= 15; x += 5) {
            for (int z = -15; z <= 15; z += 5) {
                fill(world, origin, x - 2, 1, z - 2, x + 2, 3, z + 2, Blocks.field_150417_aV);
                fill(world, origin, x - 1, 4, z - 1, x + 1, 4, z + 1, luckyBlock());
                chest(world, origin.func_177982_a(x, 1, z));
            }
        }
        // Titanium posts every 4 blocks along z = -14 (x = -14..14) and ruby posts along x = -14
        // (z = -10..10), each 6 high.
        for (int x = -14; x <= 14; x += 4) fill(world, origin, x, 1, -14, x, 6, -14, titanium());
        for (int z = -10; z <= 10; z += 4) fill(world, origin, -14, 1, z, -14, 6, z, ruby());
        fill(world, origin, -4, 1, -4, 4, 4, 4, Blocks.field_150350_a);
        fill(world, origin, -2, 1, -2, 2, 1, 2, amethyst());
        chest(world, origin.func_177982_a(0, 2, 0));
    }

    private void buildRoyalVault(World world, BlockPos origin) {
        clear(world, origin, 13, 10);
        floor(world, origin, 12, Blocks.field_150343_Z);
        fill(world, origin, -11, 1, -11, 11, 6, -10, titanium());
        fill(world, origin, -11, 1, 10, 11, 6, 11, titanium());
        fill(world, origin, -11, 1, -10, -10, 6, 10, ruby());
        fill(world, origin, 10, 1, -10, 11, 6, 10, ruby());
        // The grid x, z = -8..8 step 4 keeps points with |x| + |z| ≤ 12, dropping only the four
        // corners, so 21 pillars get a chest replacing their y 1 block. The centre fill below
        // replaces the (0,0) pillar and its chest, and the top chest at y 6 takes its place.
        for (int x = -8; x <= 8; x += 4) for (int z = -8; z <= 8; z += 4) {
            if (Math.abs(x) + Math.abs(z) <= 12) {
                pillar(world, origin, x, z, 5, amethyst(), ruby());
                chest(world, origin.func_177982_a(x, 1, z));
            }
        }
        fill(world, origin, -3, 1, -3, 3, 2, 3, Blocks.field_150340_R);
        fill(world, origin, -1, 3, -1, 1, 5, 1, amethyst());
        chest(world, origin.func_177982_a(0, 6, 0));
    }

    private void buildCrystalMaze(World world, BlockPos origin) {
        clear(world, origin, 18, 7);
        floor(world, origin, 17, amethyst());
        // Titanium walls run along z -15..10 at x = -15, -9, -3, 3, 9, 15, and ruby walls run
        // along x -10..15 at z = -10, -4, 2, 8, 14; both are 5 high. The centre carve cuts the z =
        // 2 wall between x = -2 and 2.
        for (int x = -15; x <= 15; x += 6) fill(world, origin, x, 1, -15, x, 5, 10, titanium());
        for (int z = -10; z <= 15; z += 6) fill(world, origin, -10, 1, z, 15, 5, z, ruby());
        fill(world, origin, -2, 1, -2, 2, 4, 2, Blocks.field_150350_a);
        fill(world, origin, -1, 1, -1, 1, 1, 1, Blocks.field_150426_aN);
        // The {0,0} entry places a chest at y 1 over the Blocks.field_150426_aN centre block, and
        // the next line stacks a second chest above it.
        for (int[] xz : new int[][]{{-14,-14},{14,-14},{-14,14},{14,14},{0,0}}) chest(world, origin.func_177982_a(xz[0], 1, xz[1]));
        chest(world, origin.func_177982_a(0, 2, 0));
    }

    /**
     * Three rings at y 1 (radius 14, 10 and 6) and sixteen pillars at 22.5° steps on radius 12,
     * each with a chest replacing its y 1 block. Four Blocks.field_150364_r columns are topped by
     * a 3×3 Blocks.field_150362_t layer at y 8, and a central 5×5 Blocks.field_150355_j pool at y
     * 1 has a chest above it.
     */
    private void buildChaosGarden(World world, BlockPos origin) {
        clear(world, origin, 16, 12);
        floor(world, origin, 15, Blocks.field_150349_c);
        ring(world, origin, 14, 1, ruby());
        ring(world, origin, 10, 1, amethyst());
        ring(world, origin, 6, 1, titanium());
        for (int i = 0; i < 16; i++) {
            double angle = Math.PI * i / 8.0;
            int x = (int) Math.round(Math.cos(angle) * 12);
            int z = (int) Math.round(Math.sin(angle) * 12);
            pillar(world, origin, x, z, 5, titanium(), ruby());
            chest(world, origin.func_177982_a(x, 1, z));
        }
        for (int[] xz : new int[][]{{-5,-5},{-5,5},{5,-5},{5,5}}) {
            pillar(world, origin, xz[0], xz[1], 8, Blocks.field_150364_r, amethyst());
            fill(world, origin, xz[0] - 1, 8, xz[1] - 1, xz[0] + 1, 8, xz[1] + 1, Blocks.field_150362_t);
        }
        fill(world, origin, -2, 1, -2, 2, 1, 2, Blocks.field_150355_j);
        chest(world, origin.func_177982_a(0, 2, 0));
    }

    /**
     * Eight towers at 0 or ±24 each get a 7×7 titanium block at y 2..8 and two chests: one at y 4
     * inside the block and one at y 10 in the pillar. The keep is a titanium base (±18, y 3..7), a
     * ruby layer (±14, y 8..11) and a carved hall (±9, y 12..18).
     */
    private void buildMegaRubyCitadel(World world, BlockPos origin) {
        clear(world, origin, 30, 22);
        floor(world, origin, 28, Blocks.field_150343_Z);
        fill(world, origin, -27, 1, -27, 27, 2, -24, ruby());
        fill(world, origin, -27, 1, 24, 27, 2, 27, ruby());
        fill(world, origin, -27, 1, -24, -24, 2, 24, ruby());
        fill(world, origin, 24, 1, -24, 27, 2, 24, ruby());
        int[][] towers = {{-24,-24},{-24,24},{24,-24},{24,24},{0,-24},{0,24},{-24,0},{24,0}};
        for (int[] xz : towers) {
            pillar(world, origin, xz[0], xz[1], 20, Blocks.field_150385_bj, ruby());
            fill(world, origin, xz[0] - 3, 2, xz[1] - 3, xz[0] + 3, 8, xz[1] + 3, titanium());
            chest(world, origin.func_177982_a(xz[0], 4, xz[1]));
            chest(world, origin.func_177982_a(xz[0], 10, xz[1]));
        }
        fill(world, origin, -18, 3, -18, 18, 7, 18, titanium());
        fill(world, origin, -14, 8, -14, 14, 11, 14, ruby());
        fill(world, origin, -9, 12, -9, 9, 18, 9, Blocks.field_150350_a);
        // |x| + |z| < 15 keeps 21 of the 25 grid points; these chests sit at y 8 inside the ruby
        // layer.
        for (int x = -8; x <= 8; x += 4) for (int z = -8; z <= 8; z += 4) if (Math.abs(x) + Math.abs(z) < 15) chest(world, origin.func_177982_a(x, 8, z));
        fill(world, origin, -4, 12, -4, 4, 13, 4, amethyst());
        fill(world, origin, -2, 14, -2, 2, 19, 2, ruby());
        chest(world, origin.func_177982_a(0, 20, 0));
    }

    /**
     * Sixteen pillars at 22.5° steps on radius 27 rise 23, and the eight even ones get a chest at
     * y 4. The inner rows at z = ±12 (x = -12..12 step 4, height 10) start at y 0 and replace the
     * y 4..7 hall block in their columns.
     */
    private void buildMegaChaosFortress(World world, BlockPos origin) {
        clear(world, origin, 32, 26);
        floor(world, origin, 30, titanium());
        ring(world, origin, 29, 1, ruby());
        ring(world, origin, 25, 2, Blocks.field_150385_bj);
        ring(world, origin, 20, 3, amethyst());
        for (int i = 0; i < 16; i++) {
            double angle = Math.PI * i / 8.0;
            int x = (int) Math.round(Math.cos(angle) * 27);
            int z = (int) Math.round(Math.sin(angle) * 27);
            pillar(world, origin, x, z, 23, Blocks.field_150385_bj, ruby());
            if (i % 2 == 0) chest(world, origin.func_177982_a(x, 4, z));
        }
        fill(world, origin, -18, 4, -18, 18, 7, 18, Blocks.field_150417_aV);
        fill(world, origin, -14, 8, -14, 14, 12, 14, Blocks.field_150350_a);
        for (int x = -12; x <= 12; x += 4) pillar(world, origin, x, -12, 10, titanium(), amethyst());
        for (int x = -12; x <= 12; x += 4) pillar(world, origin, x, 12, 10, titanium(), amethyst());
        fill(world, origin, -7, 8, -7, 7, 9, 7, ruby());
        // Carves a ±4 shaft from y 10 to 20 above the ruby dais; the amethyst rings every 3 blocks
        // from y 10 are drawn afterwards and remain, and the top chest sits at y 21.
        fill(world, origin, -4, 10, -4, 4, 20, 4, Blocks.field_150350_a);
        for (int y = 10; y <= 19; y += 3) ring(world, origin, 6, y, amethyst());
        chest(world, origin.func_177982_a(-10, 8, 0));
        chest(world, origin.func_177982_a(10, 8, 0));
        chest(world, origin.func_177982_a(0, 8, -10));
        chest(world, origin.func_177982_a(0, 8, 10));
        chest(world, origin.func_177982_a(0, 21, 0));
    }

    /**
     * Twelve outer pillars (30° steps, radius 23, height 18) are capped with
     * Blocks.field_180398_cJ, each with a chest at y 2; eight inner pillars at 45° steps on radius
     * 14 rise 24.
     */
    private void buildMegaCrystalSanctum(World world, BlockPos origin) {
        clear(world, origin, 28, 30);
        floor(world, origin, 27, amethyst());
        ring(world, origin, 26, 1, titanium()); ring(world, origin, 22, 2, ruby()); ring(world, origin, 18, 3, amethyst());
        for (int i = 0; i < 12; i++) {
            double angle = Math.PI * i / 6.0;
            int x = (int) Math.round(Math.cos(angle) * 23);
            int z = (int) Math.round(Math.sin(angle) * 23);
            pillar(world, origin, x, z, 18, titanium(), Blocks.field_180398_cJ);
            chest(world, origin.func_177982_a(x, 2, z));
        }
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI * i / 4.0;
            int x = (int) Math.round(Math.cos(angle) * 14);
            int z = (int) Math.round(Math.sin(angle) * 14);
            pillar(world, origin, x, z, 24, ruby(), amethyst());
        }
        // This fill runs after the inner pillars and replaces the diagonal ones at y 4..7: 14 ×
        // cos 45° ≈ 9.9 rounds to 10, so (10, 10) lies inside ±12, while the axis pillars at (14,
        // 0) keep their blocks.
        fill(world, origin, -12, 4, -12, 12, 7, 12, Blocks.field_150417_aV);
        fill(world, origin, -8, 8, -8, 8, 12, 8, Blocks.field_150350_a);
        fill(world, origin, -5, 13, -5, 5, 15, 5, amethyst());
        fill(world, origin, -2, 16, -2, 2, 25, 2, Blocks.field_150426_aN);
        for (int y = 17; y <= 24; y += 2) ring(world, origin, 6, y, titanium());
        for (int[] xz : new int[][]{{-10,0},{10,0},{0,-10},{0,10},{-7,-7},{7,7},{-7,7},{7,-7}}) chest(world, origin.func_177982_a(xz[0], 5, xz[1]));
        chest(world, origin.func_177982_a(0, 26, 0));
    }

    private void buildSkyTemple(World world, BlockPos origin) {
        clear(world, origin, 18, 18);
        floor(world, origin, 16, Blocks.field_150371_ca);
        for (int[] xz : new int[][]{{-14,-14},{-14,14},{14,-14},{14,14}}) pillar(world, origin, xz[0], xz[1], 16, Blocks.field_150371_ca, ruby());
        for (int y = 4; y <= 14; y += 2) ring(world, origin, 13, y, amethyst());
        fill(world, origin, -10, 3, -10, 10, 5, 10, Blocks.field_150350_a);
        fill(world, origin, -7, 6, -7, 7, 8, 7, titanium());
        for (int x = -5; x <= 5; x += 2) pillar(world, origin, x, -5, 10, ruby(), amethyst());
        for (int x = -5; x <= 5; x += 2) pillar(world, origin, x, 5, 10, ruby(), amethyst());
        chest(world, origin.func_177982_a(-10, 4, 0)); chest(world, origin.func_177982_a(10, 4, 0)); chest(world, origin.func_177982_a(0, 4, -10)); chest(world, origin.func_177982_a(0, 4, 10)); chest(world, origin.func_177982_a(0, 9, 0));
    }

    /**
     * Fixed tier 3 arena: floor radius 18, three rings, sixteen pillars on radius 16 and a tier 3
     * centre chest at y 4; the boss roll gets the 3% endgame chance.
     */
    private void buildRubyColosseumBossArena(World world, BlockPos origin) {
        clear(world, origin, 20, 12);
        floor(world, origin, 18, ruby());
        ring(world, origin, 17, 1, Blocks.field_150385_bj); ring(world, origin, 13, 2, amethyst()); ring(world, origin, 9, 3, titanium());
        for (int i = 0; i < 16; i++) { double angle = Math.PI * i / 8.0; int x=(int)Math.round(Math.cos(angle)*16), z=(int)Math.round(Math.sin(angle)*16); pillar(world, origin, x, z, 10, Blocks.field_150385_bj, ruby()); }
        for (int[] xz : new int[][]{{-11,-11},{-11,11},{11,-11},{11,11}}) { chest(world, origin.func_177982_a(xz[0], 2, xz[1])); pillar(world, origin, xz[0], xz[1], 8, titanium(), amethyst()); }
        chest(world, origin.func_177982_a(-5, 2, 0)); chest(world, origin.func_177982_a(5, 2, 0)); chest(world, origin.func_177982_a(0, 2, -5)); chest(world, origin.func_177982_a(0, 2, 5));
        lootChest(world, origin.func_177982_a(0, 4, 0), 3); spawnBoss(world, origin, "Ruby Chaos Champion", 3);
    }

    /**
     * Fixed tier 3 arena of radius 21 with twelve pillars on radius 18 and sixteen tier 1 chests
     * at y 2 on the ±12 square: ten along the z edges (x = -12..12 step 6) and six along the x
     * edges (z = -6, 0, 6).
     */
    private void buildTitaniumWarBossArena(World world, BlockPos origin) {
        clear(world, origin, 23, 15);
        floor(world, origin, 21, titanium());
        ring(world, origin, 20, 1, Blocks.field_150339_S); ring(world, origin, 15, 2, ruby());
        for (int i = 0; i < 12; i++) { double angle = Math.PI * i / 6.0; int x=(int)Math.round(Math.cos(angle)*18), z=(int)Math.round(Math.sin(angle)*18); pillar(world, origin, x, z, 13, Blocks.field_150339_S, ruby()); }
        for (int x = -12; x <= 12; x += 6) { chest(world, origin.func_177982_a(x, 2, -12)); chest(world, origin.func_177982_a(x, 2, 12)); }
        for (int z = -6; z <= 6; z += 6) { chest(world, origin.func_177982_a(-12, 2, z)); chest(world, origin.func_177982_a(12, 2, z)); }
        fill(world, origin, -4, 1, -4, 4, 1, 4, amethyst());
        lootChest(world, origin.func_177982_a(0, 3, 0), 3); spawnBoss(world, origin, "Titanium War Overlord", 3);
    }

    /**
     * Tier 4 arena: twenty pillars at 18° steps on radius 19, eight chests on radius 11, and a
     * stepped ruby and amethyst dais up to y 6 with a tier 4 chest at y 7; the boss roll gets a 7%
     * endgame chance.
     */
    private void buildAmethystDoomBossArena(World world, BlockPos origin) {
        clear(world, origin, 24, 18);
        floor(world, origin, 22, amethyst());
        ring(world, origin, 21, 1, ruby()); ring(world, origin, 16, 2, titanium());
        for (int i = 0; i < 20; i++) { double angle = Math.PI * i / 10.0; int x=(int)Math.round(Math.cos(angle)*19), z=(int)Math.round(Math.sin(angle)*19); pillar(world, origin, x, z, 15, Blocks.field_150385_bj, amethyst()); }
        for (int i = 0; i < 8; i++) { double angle = Math.PI * i / 4.0; int x=(int)Math.round(Math.cos(angle)*11), z=(int)Math.round(Math.sin(angle)*11); chest(world, origin.func_177982_a(x, 2, z)); }
        fill(world, origin, -5, 1, -5, 5, 2, 5, ruby()); fill(world, origin, -2, 3, -2, 2, 6, 2, amethyst());
        lootChest(world, origin.func_177982_a(0, 7, 0), 4); spawnBoss(world, origin, "Amethyst Doom Reaver", 4);
    }

    /**
     * Walls y 1..4 from 18 to 20 (titanium on the z sides, ruby on the x sides), eight pillars 20
     * high at ±17 and sixteen chests at y 2 on the ±12 square. The amethyst block (±8, y 5..8) has
     * a carved space up to y 16 with ruby rings at y 9..15, and the tier 4 chest at y 10 sits
     * within it.
     */
    private void buildChaosCathedralBossArena(World world, BlockPos origin) {
        clear(world, origin, 26, 22);
        floor(world, origin, 24, Blocks.field_150343_Z);
        fill(world, origin, -20, 1, -20, 20, 4, -18, titanium()); fill(world, origin, -20, 1, 18, 20, 4, 20, titanium()); fill(world, origin, -20, 1, -18, -18, 4, 18, ruby()); fill(world, origin, 18, 1, -18, 20, 4, 18, ruby());
        for (int[] xz : new int[][]{{-17,-17},{-17,17},{17,-17},{17,17},{0,-17},{0,17},{-17,0},{17,0}}) pillar(world, origin, xz[0], xz[1], 20, Blocks.field_150385_bj, ruby());
        for (int x = -14; x <= 14; x += 7) { chest(world, origin.func_177982_a(x, 2, -12)); chest(world, origin.func_177982_a(x, 2, 12)); }
        for (int z = -5; z <= 5; z += 5) { chest(world, origin.func_177982_a(-12, 2, z)); chest(world, origin.func_177982_a(12, 2, z)); }
        fill(world, origin, -8, 5, -8, 8, 8, 8, amethyst()); fill(world, origin, -5, 9, -5, 5, 16, 5, Blocks.field_150350_a);
        for (int y = 9; y <= 15; y += 2) ring(world, origin, 7, y, ruby());
        lootChest(world, origin.func_177982_a(0, 10, 0), 4); spawnBoss(world, origin, "Chaos Cathedral Executioner", 4);
    }

    private void buildMobTowerBossArena(World world, BlockPos origin) {
        clear(world, origin, 18, 32);
        floor(world, origin, 16, titanium());
        // Ten rings of radius 14 at y 1, 4, ..., 28; the test y % 2 == 1 makes those at y 1, 7,
        // 13, 19 and 25 ruby and those at y 4, 10, 16, 22 and 28 amethyst.
        for (int y = 1; y <= 28; y += 3) ring(world, origin, 14, y, y % 2 == 1 ? ruby() : amethyst());
        for (int[] xz : new int[][]{{-12,-12},{-12,12},{12,-12},{12,12}}) pillar(world, origin, xz[0], xz[1], 30, Blocks.field_150385_bj, ruby());
        // Four chests per level at distance 10 on the axes, at y 3, 9, 15, 21 and 27: twenty in
        // all.
        for (int y = 3; y <= 27; y += 6) { chest(world, origin.func_177982_a(-10, y, 0)); chest(world, origin.func_177982_a(10, y, 0)); chest(world, origin.func_177982_a(0, y, -10)); chest(world, origin.func_177982_a(0, y, 10)); }
        fill(world, origin, -5, 1, -5, 5, 1, 5, amethyst());
        lootChest(world, origin.func_177982_a(0, 4, 0), 3); spawnBoss(world, origin, "Chaos Mob Tower Guardian", 3);
    }

    /**
     * Four storeys FLOOR_H = 11 apart, at y 0, 11, 22 and 33, sit inside a clear of radius 37 and
     * height 48. The corner pillars and storeys come first, then the shaft rings, then a ±4 carve
     * over y 4..47 and a ±2 amethyst column, which leaves a two-block gap around the column in the
     * upper storey floors. Bosses are spawned last, one group per storey.
     */
    private void buildSuperMegaTower(World world, BlockPos origin) {
        final int R = 34;
        final int FLOOR_H = 11;
        clear(world, origin, R + 3, FLOOR_H * 4 + 4);
        floor(world, origin, R, Blocks.field_150343_Z);
        ring(world, origin, R, 1, ruby()); ring(world, origin, R - 3, 2, titanium()); ring(world, origin, R - 7, 3, amethyst());
        // Corner pillars at (±29, ±29) run 45 high, y 0..44, each wrapped by a 7×7 titanium block
        // at y 4..8.
        for (int[] xz : new int[][]{{-R + 5,-R + 5},{-R + 5,R - 5},{R - 5,-R + 5},{R - 5,R - 5}}) {
            pillar(world, origin, xz[0], xz[1], FLOOR_H * 4 + 1, Blocks.field_150385_bj, ruby());
            fill(world, origin, xz[0]-3, 4, xz[1]-3, xz[0]+3, 8, xz[1]+3, titanium());
        }
        // The storey at y 0 overwrites the base floor within ±30; chest tier 6 gives every storey
        // chest all the tier 3, 4 and 6 extras.
        buildSuperMegaFloor(world, origin, 0, ruby(), titanium(), 6);
        buildSuperMegaFloor(world, origin, FLOOR_H, titanium(), amethyst(), 6);
        buildSuperMegaFloor(world, origin, FLOOR_H * 2, amethyst(), ruby(), 6);
        buildSuperMegaFloor(world, origin, FLOOR_H * 3, ruby(), amethyst(), 6);
        // y runs 1..50; the radius is 4 on odd y and 5 on even y, and y % 3 == 0 picks ruby, so y
        // 6 gets a ruby ring of radius 5.
        for (int y = 1; y < FLOOR_H * 4 + 7; y++) {
            int r = 4 + ((y % 2 == 0) ? 1 : 0);
            ring(world, origin, r, y, (y % 3 == 0) ? ruby() : titanium());
        }
        fill(world, origin, -4, 4, -4, 4, FLOOR_H * 4 + 3, 4, Blocks.field_150350_a);
        fill(world, origin, -2, 4, -2, 2, FLOOR_H * 4 + 4, 2, amethyst());
        // The crown: a ring of radius 9 at y 45, one of radius 6 at y 47, 11×11 slabs at y 48
        // (amethyst) and y 49 (ruby), and a radius 4 ring at y 50.
        ring(world, origin, 9, FLOOR_H * 4 + 1, ruby());
        ring(world, origin, 6, FLOOR_H * 4 + 3, titanium());
        fill(world, origin, -5, FLOOR_H * 4 + 4, -5, 5, FLOOR_H * 4 + 4, 5, amethyst());
        fill(world, origin, -5, FLOOR_H * 4 + 5, -5, 5, FLOOR_H * 4 + 5, 5, ruby());
        ring(world, origin, 4, FLOOR_H * 4 + 6, amethyst());
        // Six bosses per lower storey at radius 4, spawned five blocks above the storey base; each
        // id list is tried in order, with EntityWither when none yields an entity. The top storey
        // gets a single King.
        spawnSpecificBosses(world, origin, 4, new String[]{"cyvira:emperorscorpion", "cyvira:emperor_scorpion", "cyvira:emperorScorpion", "orespawn:emperorscorpion", "orespawn:emperor_scorpion", "orespawn:emperorScorpion"}, 6, "Emperor Scorpion");
        spawnSpecificBosses(world, origin.func_177982_a(0, FLOOR_H, 0), 4, new String[]{"cyvira:nastysaurus", "cyvira:nasty_saurus", "orespawn:nastysaurus", "orespawn:nasty_saurus"}, 6, "Nastysaurus");
        spawnSpecificBosses(world, origin.func_177982_a(0, FLOOR_H * 2, 0), 4, new String[]{"cyvira:nightmare", "cyvira:nightmare_mob", "orespawn:nightmare", "orespawn:nightmare_mob"}, 6, "Nightmare");
        spawnSpecificBosses(world, origin.func_177982_a(0, FLOOR_H * 3, 0), 4, new String[]{"cyvira:king", "orespawn:king"}, 1, "King");
    }

    /**
     * y is the storey's base height. The slab covers ±30 and a two-high parapet four deep lines
     * its edges. Two crossing walls five wide and six high are then hollowed three wide and five
     * high, leaving corridors with a roof at y + 6, closed at each end where the walls run two
     * blocks past the carve.
     */
    private void buildSuperMegaFloor(World world, BlockPos origin, int y, Block primary, Block secondary, int chestTier) {
        fill(world, origin, -30, y, -30, 30, y, 30, primary);
        fill(world, origin, -30, y + 1, -30, 30, y + 2, -27, secondary);
        fill(world, origin, -30, y + 1, 27, 30, y + 2, 30, secondary);
        fill(world, origin, -30, y + 1, -27, -27, y + 2, 27, secondary);
        fill(world, origin, 27, y + 1, -27, 30, y + 2, 27, secondary);
        fill(world, origin, -2, y + 1, -25, 2, y + 6, 25, secondary);
        fill(world, origin, -25, y + 1, -2, 25, y + 6, 2, secondary);
        fill(world, origin, -1, y + 1, -23, 1, y + 5, 23, Blocks.field_150350_a);
        fill(world, origin, -23, y + 1, -1, 23, y + 5, 1, Blocks.field_150350_a);
        // Ten chests at y + 3: the eight points of the ±22 square and two at (-10, -10) and (10,
        // 10), all at chestTier.
        int[][] chestPos = {{-22,-22},{0,-22},{22,-22},{-22,0},{22,0},{-22,22},{0,22},{22,22},{-10,-10},{10,10}};
        for (int[] xz : chestPos) lootChest(world, origin.func_177982_a(xz[0], y + 3, xz[1]), chestTier);
        // pillar is given the origin raised by y, so its height of 8 spans y to y + 7 of this
        // storey, and its base replaces the slab block at y.
        for (int[] xz : new int[][]{{-20,-20},{-20,20},{20,-20},{20,20},{-10,10},{10,-10}}) pillar(world, origin.func_177982_a(0, y, 0), xz[0], xz[1], 8, secondary, primary);
        ring(world, origin, 9, y + 3, primary); ring(world, origin, 6, y + 4, secondary);
        fill(world, origin, -3, y + 5, -3, 3, y + 5, 3, amethyst());
    }

    private void superMegaLootChest(World world, BlockPos pos) {
        lootChest(world, pos, 6);
    }

    /**
     * Places count entities evenly on a circle of the given radius. Radius 4 and count 6 give (4,
     * 0), (2, 3), (-2, 3), (-4, 0), (-2, -3), (2, -3); count 1 puts the single entity at (4, 0).
     * Math.max keeps the divisor at 1 or more.
     */
    private void spawnSpecificBosses(World world, BlockPos floorOrigin, int radius, String[] ids, int count, String displayName) {
        for (int i = 0; i < count; i++) {
            double angle = Math.PI * 2.0 * i / Math.max(1, count);
            int x = (int) Math.round(Math.cos(angle) * radius);
            int z = (int) Math.round(Math.sin(angle) * radius);
            // Each iteration calls createFirstMatchingEntity again, so each boss is a new entity
            // and ids that fail are tried again on every iteration.
            Entity boss = createFirstMatchingEntity(world, ids);
            if (boss == null) boss = new EntityWither(world);
            boss.func_70107_b(floorOrigin.func_177958_n() + x + 0.5, floorOrigin.func_177956_o() + 5, floorOrigin.func_177952_p() + z + 0.5);
            boss.func_96094_a(displayName);
            world.func_72838_d(boss);
        }
    }

    /**
     * Returns the first non-null result of createEntity in array order, or null when every id
     * fails; no id after the match is tried.
     */
    private Entity createFirstMatchingEntity(World world, String[] ids) {
        for (String id : ids) {
            Entity e = createEntity(world, id);
            if (e != null) return e;
        }
        return null;
    }

    /**
     * Tier 5 citadel: sixteen pillars at 22.5° steps on radius 26 rise 27, with tier 4 chests at y
     * 3 on the even ones. A titanium base (±18, y 4..8) has a hall carved above it to y 13 and
     * amethyst rings of radius 15 at y 9, 12, ..., 24.
     */
    private void buildEndgameBossCitadel(World world, BlockPos origin) {
        clear(world, origin, 32, 30);
        floor(world, origin, 30, Blocks.field_150343_Z);
        ring(world, origin, 29, 1, ruby());
        ring(world, origin, 25, 2, titanium());
        ring(world, origin, 20, 3, amethyst());

        for (int i = 0; i < 16; i++) {
            double angle = Math.PI * i / 8.0;
            int x = (int) Math.round(Math.cos(angle) * 26);
            int z = (int) Math.round(Math.sin(angle) * 26);
            pillar(world, origin, x, z, 27, Blocks.field_150385_bj, ruby());
            if (i % 2 == 0) lootChest(world, origin.func_177982_a(x, 3, z), 4);
        }

        fill(world, origin, -18, 4, -18, 18, 8, 18, titanium());
        fill(world, origin, -13, 9, -13, 13, 13, 13, Blocks.field_150350_a);
        for (int y = 9; y <= 25; y += 3) ring(world, origin, 15, y, amethyst());

        // Four ruby pillars at (±12, ±12), 24 high with a Blocks.field_150426_aN cap; each tier 4
        // chest at y 5 replaces a pillar block inside the titanium base.
        for (int[] xz : new int[][]{{-12,-12},{-12,12},{12,-12},{12,12}}) {
            pillar(world, origin, xz[0], xz[1], 24, ruby(), Blocks.field_150426_aN);
            lootChest(world, origin.func_177982_a(xz[0], 5, xz[1]), 4);
        }

        // A ruby dais at y 9..11 and an amethyst column up to y 26, with the tier 5 chest on top
        // at y 27.
        fill(world, origin, -5, 9, -5, 5, 11, 5, ruby());
        fill(world, origin, -2, 12, -2, 2, 26, 2, amethyst());
        lootChest(world, origin.func_177982_a(0, 27, 0), 5);
        // The main boss uses tier 5, so a 12% endgame chance; a second tier 5 boss follows one
        // time in six, offset by (5, 0, 5).
        spawnBoss(world, origin, "Mobzilla-class Chaos Overlord", 5);
        if (random.nextInt(6) == 0) spawnBoss(world, origin.func_177982_a(5, 0, 5), "Royal Guardian Executioner", 5);
    }
}
