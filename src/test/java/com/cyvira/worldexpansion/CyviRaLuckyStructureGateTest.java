package com.cyvira.worldexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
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
import org.junit.jupiter.api.Test;

class CyviRaLuckyStructureGateTest {
    /**
     * The lucky block sits at POS, and ORIGIN is derived from it; the tests measure every
     * structure position and boss height from ORIGIN, not from POS.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private static final BlockPos ORIGIN = POS.func_177984_a();

    // What the other mods register, the same for every test: the registries and the bus are global.
    private static final Block LUCKY = block("lucky:lucky_block");
    /**
     * Registering this id lets registeredCyviraBlocksReplaceTheirFallbacks expect the real ruby
     * block and no redstone fallback.
     */
    private static final Block RUBY = block("cyvira:blockruby");
    private static final Item CYVIRA_RUBY = item("cyvira:ruby");
    private static final Item HELMET = item("cyvira:amethysthelmet");
    private static final Item CRYSTAL_APPLE = item("cyvira:crystalapple");
    /**
     * This is the one instance that init puts on the global bus, so swapRandom must change this
     * object for scripted rolls to reach the handlers.
     */
    private static final CyviRaLuckyStructureGate MOD = new CyviRaLuckyStructureGate();

    static {
        // These ids produce ModMob entities that carry their id, so kind() can report which
        // registered id a boss came from.
        for (String id : new String[]{"cyvira:queen", "orespawn:nastysaurus", "orespawn:nightmare"}) {
            EntityList.register(new ResourceLocation(id), world -> new ModMob(world, id));
        }
        // These factories throw when asked for an entity, which lets spawnBoss tests expect a
        // vanilla fallback for an id that is registered but cannot be made.
        for (String id : new String[]{"cyvira:kraken", "cyvira:nightmare"}) {
            EntityList.register(new ResourceLocation(id), world -> {
                throw new IllegalStateException(id + " cannot be made");
            });
        }
        // Forge loads the mod once.
        MOD.init(new FMLInitializationEvent());
    }

    // The jobs

    @Test
    void loadingRegistersBothHandlersOnTheEventBus() throws Exception {
        assertEquals(CyviRaLuckyStructureGate.MODID, CyviRaLuckyStructureGate.class.getAnnotation(Mod.class).modid());
        assertNotNull(CyviRaLuckyStructureGate.class.getMethod("init", FMLInitializationEvent.class).getAnnotation(Mod.EventHandler.class));

        // A first draw of 1 builds nothing, so the world stays untouched; calls == 2 then shows
        // that both handlers ran and each drew once.
        Rolls rolls = new Rolls(1, 1);
        World world = worldWithLuckyBlock(rolls);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(world, EnumHand.MAIN_HAND, POS));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, POS, LUCKY.func_176223_P()));
        assertEquals(2, rolls.calls, "each handler rolls once");
    }

    @Test
    void clickBuildsOnTheBlockAboveTheClickedOne() {
        World world = click(new Rolls(0, 0)); // the Grand Ruby Temple
        // The clicked lucky block must stay where it was, and the build starts at ORIGIN, not at
        // POS.
        assertSame(LUCKY, blockAt(world, POS));
        assertSame(Blocks.field_150322_A, blockAt(world, ORIGIN));
        assertNotNull(chestAt(world, ORIGIN.func_177982_a(0, 7, 0)));
    }

    @Test
    void breakReadsTheBlockFromTheEventState() {
        // This world holds no block at POS, yet the lucky state carried by the event still leads
        // to a build, so the handler must read the event's state.
        swapRandom(new Rolls(0, 0));
        World gone = new World(false);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(gone, POS, LUCKY.func_176223_P()));
        assertSame(Blocks.field_150322_A, blockAt(gone, ORIGIN));

        // This is the reverse case: a lucky block in the world but obsidian in the event builds
        // nothing, leaving only the one state at POS.
        World stillLucky = worldWithLuckyBlock(new Rolls(0, 0));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(stillLucky, POS, Blocks.field_150343_Z.func_176223_P()));
        assertEquals(1, stillLucky.getBlockStates().size());
    }

    @Test
    void smallDesignsBuildChestsAndNoBosses() {
        // The first draw of 0 lets the build go ahead, the second picks the design, and every
        // later draw answers 0, so designs 0 to 53 must give chests and no entities.
        for (int design = 0; design < 54; design++) {
            World world = click(new Rolls(0, design).then(0));
            assertFalse(chests(world).isEmpty(), "design " + design);
            assertTrue(world.getEntities().isEmpty(), "design " + design);
        }
    }

    @Test
    void megaDesignsPastTheNamedOnesMayBringTheEndgameGuardian() {
        // Designs 57 to 65 are expected to add exactly one guardian, while 54 to 56 still spawn
        // nobody.
        for (int design = 54; design < 66; design++) {
            World world = click(new Rolls(0, design).then(0)); // every chance is taken
            assertFalse(chests(world).isEmpty(), "design " + design);
            List<String> names = names(world);
            assertEquals(design < 57 ? "[]" : "[Rare Mega-Structure Endgame Guardian]", names.toString(), "design " + design);
        }
    }

    @Test
    void arenasSpawnTheirNamedBossAndSometimesASecond() {
        String[] named = {"Ruby Chaos Champion", "Titanium War Overlord", "Amethyst Doom Reaver",
                "Chaos Cathedral Executioner", "Chaos Mob Tower Guardian", "Mobzilla-class Chaos Overlord"};
        String[] titles = {"Ruby", "Titanium", "Amethyst", "Chaos", "Royal", "Crystal", "Doom", "Ancient"};
        // Rolls clamps 999 to bound - 1, so each later draw gives the largest value its bound
        // allows.
        for (int design = 66; design < 90; design++) {
            World world = click(new Rolls(0, design).then(999)); // no endgame id, no second boss
            // Designs 66 to 71 have fixed names; from 72 the title cycles every eight. For
            // example, design 81 gives titles[(81 - 72) % 8] = titles[1], "Titanium Chaos Arena
            // Champion".
            String expected = design < 72 ? named[design - 66] : titles[(design - 72) % 8] + " Chaos Arena Champion";
            assertEquals("[" + expected + "]", names(world).toString(), "design " + design);
            assertInstanceOf(EntityZombie.class, world.getEntities().get(0));
        }

        // Design 72 with later draws of 0 adds a second boss named from the same title; its x and
        // its height of ORIGIN's y + 2 are checked.
        World twice = click(new Rolls(0, 72).then(0));
        assertEquals("[Ruby Chaos Arena Champion, Ruby Arena Executioner]", names(twice).toString());
        Entity second = twice.getEntities().get(1);
        assertEquals(5.5, second.getX());
        assertEquals(ORIGIN.func_177956_o() + 2, second.getY());
    }

    @Test
    void superMegaTowerHasFourStoreysOfTierSixChestsAndNineteenBosses() {
        // Only two values are scripted, so later draws come from Random seeded with 7 and the
        // outcome is the same on every run.
        World world = click(new Rolls(0, 90));
        assertEquals(19, world.getEntities().size());
        // Each storey takes the first id of its list that can be made, else Withers named after the boss.
        assertStorey(world, "Emperor Scorpion", 6, 0, "EntityWither");
        assertStorey(world, "Nastysaurus", 6, 11, "orespawn:nastysaurus");
        assertStorey(world, "Nightmare", 6, 22, "orespawn:nightmare");
        assertStorey(world, "King", 1, 33, "EntityWither");

        List<BlockPos> chests = chests(world);
        assertEquals(40, chests.size());
        for (BlockPos pos : chests) {
            TileEntityChest chest = chestAt(world, pos);
            for (Item extra : new Item[]{Items.field_151048_u, Items.field_151163_ad, CRYSTAL_APPLE}) {
                assertTrue(count(chest, extra) > 0, "tier 6 extras in the chest at " + pos);
            }
        }
    }

    @Test
    void lootChestFacesNorthDrawsItsRollsDropsUnregisteredIdsAndIsMarkedDirty() {
        World world = click(new Rolls(0, 0, // the Grand Ruby Temple, whose first chest is tier 1 at (0, 7, 0)
                0, // 7 draws
                0, 0, // lucky:cyvira_lucky_block, not registered: dropped
                60, 0, 0, // 2 cyvira:ruby into slot 0
                80, 0, 1, // 1 diamond into slot 1
                90, 0, 2, // 1 golden apple into slot 2
                95, 3, // 1 nether star into slot 3
                98, 0, // the rare pick cyvira:queenscale, not registered: dropped
                80, 2, 4) // 3 diamonds into slot 4
                .then(80)); // a draw more would put 3 diamonds into slot 26
        BlockPos pos = ORIGIN.func_177982_a(0, 7, 0);
        // The state read back must carry NORTH; a facing that was never set would read as null
        // here.
        assertSame(EnumFacing.NORTH, world.func_180495_p(pos).getValue(BlockChest.field_176459_a));
        TileEntityChest chest = chestAt(world, pos);
        // The mod must have marked the chest dirty after filling it, so the host saves its
        // contents.
        assertTrue(chest.isDirty());
        assertStack(chest, 0, CYVIRA_RUBY, 2);
        assertStack(chest, 1, Items.field_151045_i, 1);
        assertStack(chest, 2, Items.field_151153_ao, 1);
        assertStack(chest, 3, Items.field_151156_bN, 1);
        assertStack(chest, 4, Items.field_151045_i, 3);
        // There are seven draws: two unregistered ids were dropped and five stacks were placed, so
        // slots 5 to 26 must stay empty.
        for (int slot = 5; slot < 27; slot++) assertTrue(chest.func_70301_a(slot).func_190926_b(), "slot " + slot);
    }

    // The rules the jobs rest on

    @Test
    void luckyBlockIdsFollowTheirRules() throws Exception {
        // The method is private, so it is reached by reflection and invoked on the shared
        // instance.
        Method isLuckyBlock = CyviRaLuckyStructureGate.class.getDeclaredMethod("isLuckyBlock", ResourceLocation.class);
        isLuckyBlock.setAccessible(true);
        // These ids are expected to count as lucky blocks, including the mixed-case ones.
        for (String id : new String[]{"lucky:lucky_block", "lucky:cyvira_lucky_block", "lucky:cyvira_gem",
                "othermod:cyvira_lucky_block_2", "LUCKY:Lucky_Block", "Lucky:CyviRa_Ore"}) {
            assertTrue((Boolean) isLuckyBlock.invoke(MOD, new ResourceLocation(id)), id);
        }
        for (String id : new String[]{"minecraft:stone", "lucky:lucky_block_2", "cyvira:lucky", "othermod:lucky_block"}) {
            assertFalse((Boolean) isLuckyBlock.invoke(MOD, new ResourceLocation(id)), id);
        }
        // A null id, which is what an unregistered block reports as its name, must give false
        // rather than throw.
        assertFalse((Boolean) isLuckyBlock.invoke(MOD, (ResourceLocation) null));
    }

    @Test
    void clientWorldsOtherBlocksAndLostRollsBuildNothing() {
        // Neither a client world nor an unregistered block may draw from the random; calls staying
        // 0 proves both checks come before any roll.
        Rolls rolls = new Rolls(0, 0);
        swapRandom(rolls);
        World client = new World(true);
        client.func_180501_a(POS, LUCKY.func_176223_P(), 3);
        World unnamed = new World(false);
        // This Block is never registered, so its registry name is null.
        unnamed.func_180501_a(POS, new Block().func_176223_P(), 3);
        for (World world : new World[]{client, unnamed}) {
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(world, EnumHand.MAIN_HAND, POS));
            assertEquals(1, world.getBlockStates().size());
        }
        assertEquals(0, rolls.calls);

        // A first draw of 1 builds nothing, leaving only the one state at POS.
        assertEquals(1, click(new Rolls(1)).getBlockStates().size());
    }

    @Test
    void registeredCyviraBlocksReplaceTheirFallbacks() {
        World world = click(new Rolls(0, 14).then(0)); // complex variant 0: ruby, amethyst and titanium, with the lucky gallery
        assertTrue(count(world, RUBY) > 0);
        assertEquals(0, count(world, Blocks.field_150451_bX), "ruby's fallback");
        assertTrue(count(world, Blocks.field_150339_S) > 0, "titanium is not registered: its fallback");
        // The count must be more than one, because the clicked block at POS is already one of
        // them.
        assertTrue(count(world, LUCKY) > 1, "the gallery's lucky blocks");
        assertEquals(0, count(world, Blocks.field_150340_R), "the lucky block's fallback");
    }

    @Test
    void chestTiersAddTheirExtras() {
        // Design 66 is a tier-3 build; its chest four above ORIGIN must hold the helmet but no
        // diamond sword, while the tier-4 design 68 adds the sword and the chestplate.
        TileEntityChest tier3 = chestAt(click(new Rolls(0, 66)), ORIGIN.func_177982_a(0, 4, 0));
        assertTrue(count(tier3, HELMET) > 0);
        assertEquals(0, count(tier3, Items.field_151048_u));

        TileEntityChest tier4 = chestAt(click(new Rolls(0, 68)), ORIGIN.func_177982_a(0, 7, 0));
        for (Item extra : new Item[]{HELMET, Items.field_151048_u, Items.field_151163_ad}) assertTrue(count(tier4, extra) > 0);
    }

    @Test
    void spawnBossTakesARegisteredEndgameIdAndFallsBackWhenItCannotBeMade() {
        // The Ruby Colosseum, a tier-3 arena, with every roll answering the same.
        assertEquals("cyvira:queen", boss(click(new Rolls(0, 66).then(1))));
        assertEquals("EntityWither", boss(click(new Rolls(0, 66).then(4))), "cyvira:kraken's factory throws");
        assertEquals("EntityDragon", boss(click(new Rolls(0, 66).then(0))), "cyvira:mobzilla is not registered");
    }

    // Helpers

    /** Answers the scripted nextInt calls first, then a fixed answer (at most bound - 1) or, without one, seeded ones. */
    private static final class Rolls extends Random {
        /**
         * These are the answers for the first nextInt calls, in call order.
         */
        private final int[] script;
        /**
         * It stays null until then() is called. Once the script runs out, a set value is clamped,
         * for example then(999) with bound 8 gives 7.
         */
        private Integer fixed;
        /**
         * It counts every nextInt call, scripted or not, so tests can check how many draws a
         * handler made.
         */
        int calls;

        Rolls(int... script) {
            // The fixed seed keeps the draws made after the script the same on every run.
            super(7);
            this.script = script;
        }

        Rolls then(int answer) {
            fixed = answer;
            return this;
        }

        @Override
        public int nextInt(int bound) {
            int call = calls++;
            // Scripted answers ignore the bound, so each value must already be valid for the draw
            // it meets.
            if (call < script.length) return script[call];
            return fixed == null ? super.nextInt(bound) : Math.min(fixed, bound - 1);
        }
    }

    /**
     * Stands for another mod's entity and keeps its registered id, so kind() can tell which id
     * spawned a boss.
     */
    private static final class ModMob extends Entity {
        final String id;

        ModMob(World world, String id) {
            super(world);
            this.id = id;
        }
    }

    /**
     * Puts a fresh Block under the id in the global registry; the tests never remove an entry, so
     * this runs once per id, from static initialisers.
     */
    private static Block block(String id) {
        Block block = new Block();
        Block.field_149771_c.register(new ResourceLocation(id), block);
        return block;
    }

    private static Item item(String id) {
        Item item = new Item();
        Item.field_150901_e.register(new ResourceLocation(id), item);
        return item;
    }

    /**
     * Every test that posts an event calls this first, directly or through worldWithLuckyBlock;
     * otherwise it would use the Rolls left by the previous test.
     */
    private static void swapRandom(Random random) {
        try {
            Field field = CyviRaLuckyStructureGate.class.getDeclaredField("random");
            field.setAccessible(true);
            field.set(MOD, random);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The false flag makes a server world, the only kind the mod builds in, as
     * clientWorldsOtherBlocksAndLostRollsBuildNothing checks.
     */
    private static World worldWithLuckyBlock(Random random) {
        swapRandom(random);
        World world = new World(false);
        world.func_180501_a(POS, LUCKY.func_176223_P(), 3);
        return world;
    }

    /**
     * Only the main-hand click is posted, so each scenario runs the click handler once.
     */
    private static World click(Random random) {
        World world = worldWithLuckyBlock(random);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(world, EnumHand.MAIN_HAND, POS));
        return world;
    }

    private static Block blockAt(World world, BlockPos pos) {
        return world.func_180495_p(pos).func_177230_c();
    }

    /**
     * Counts the positions holding that block among all placed states, including the lucky block
     * at POS.
     */
    private static long count(World world, Block block) {
        return world.getBlockStates().values().stream().filter(state -> state.func_177230_c() == block).count();
    }

    /**
     * The order follows the world's map, so callers only count these positions or check each one.
     */
    private static List<BlockPos> chests(World world) {
        return world.getBlockStates().keySet().stream().filter(pos -> world.func_175625_s(pos) instanceof TileEntityChest).collect(Collectors.toList());
    }

    private static TileEntityChest chestAt(World world, BlockPos pos) {
        return (TileEntityChest) world.func_175625_s(pos);
    }

    /**
     * Empty slots carry a null item, so they never match a real item.
     */
    private static int count(TileEntityChest chest, Item item) {
        int total = 0;
        for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
            if (chest.func_70301_a(slot).getItem() == item) total += chest.func_70301_a(slot).getCount();
        }
        return total;
    }

    private static void assertStack(TileEntityChest chest, int slot, Item item, int count) {
        ItemStack stack = chest.func_70301_a(slot);
        assertSame(item, stack.getItem(), "slot " + slot);
        assertEquals(count, stack.getCount(), "slot " + slot);
    }

    private static List<String> names(World world) {
        return world.getEntities().stream().map(Entity::getCustomNameTag).collect(Collectors.toList());
    }

    /**
     * Mod mobs report their registered id and vanilla ones their simple class name, for example
     * EntityWither.
     */
    private static String kind(Entity entity) {
        return entity instanceof ModMob ? ((ModMob) entity).id : entity.getClass().getSimpleName();
    }

    /**
     * Fails unless exactly one entity was spawned.
     */
    private static String boss(World world) {
        assertEquals(1, world.getEntities().size());
        return kind(world.getEntities().get(0));
    }

    /**
     * Each boss is expected at ORIGIN's y + height + 5, for example the Nightmare storey at
     * ORIGIN's y + 22 + 5.
     */
    private static void assertStorey(World world, String name, int count, int height, String kind) {
        List<Entity> bosses = world.getEntities().stream().filter(entity -> entity.getCustomNameTag().equals(name)).collect(Collectors.toList());
        assertEquals(count, bosses.size(), name);
        for (Entity boss : bosses) {
            assertEquals(kind, kind(boss), name);
            assertEquals(ORIGIN.func_177956_o() + height + 5, boss.getY(), name);
        }
    }
}
