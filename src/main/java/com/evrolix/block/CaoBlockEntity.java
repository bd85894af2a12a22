/*
 * Block entity for a CaoBlock that counts WATER or MILK input until the stored amount reaches
 * 2000. It then becomes activated and acts as an unlimited source and sink of the fluid chosen by
 * its CAO_TYPE. The fluid, item and energy handlers are built lazily, handed out by getCapability
 * and invalidated together in invalidateCaps. The fluid handler, the add methods, activate and the
 * NBT methods all share waterAmount, milkAmount and activated. Every branch reads CAO_TYPE from
 * the state at call time, so a change to that property changes behaviour at once. While activated,
 * the static tick offers CaoConfig.FLUID_OUTPUT_AMOUNT to every neighbouring fluid handler on each
 * call.
 */
package com.evrolix.block;

import com.evrolix.CaoMod;
import com.evrolix.config.CaoConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaoBlockEntity extends BlockEntity {
    
    /**
     * Reported capacity of the single tank, and the amount that every getter and getFluidInTank
     * return once the block is activated.
     */
    private static final int MAX_CAPACITY = Integer.MAX_VALUE - 1; // 最大容量为int最大值-1
    
    /**
     * Stored amount for the WATER type. Reaching 2000 through fill or addWater activates the
     * block. Activation and loading an activated tag both pin it to MAX_CAPACITY.
     */
    private int waterAmount = 0;
    /**
     * Stored amount for the MILK type, with the same 2000 threshold. Because the field is public,
     * writes to it from outside skip the activation check that fill and addMilk make.
     */
    public int milkAmount = 0;
    /**
     * Loaded from the tag in m_142466_, while m_183515_ always writes 0 in its place.
     */
    private int energyAmount = 0;
    /**
     * Switches the handlers, getters and tick into unlimited mode. Only m_142466_ can set it back
     * to false, from a saved tag.
     */
    private boolean activated = false;
    
    // 用于显示的FluidTank
    private final FluidTank displayTank = new FluidTank(MAX_CAPACITY) {
        // Accepts only Fluids.f_76193_, the same fluid the WATER branches below use.
        @Override
        public boolean isFluidValid(FluidStack stack) {
            return stack.getFluid() == Fluids.f_76193_;
        }
    };
    
    /**
     * Single-tank handler whose fluid, validity and amounts depend on CAO_TYPE. WATER and MILK
     * track stored amounts until activated. LAVA holds nothing until activated. After activation,
     * all three types take and give any requested amount without changing their counters.
     */
    private final LazyOptional<IFluidHandler> fluidHandler = LazyOptional.of(() -> new IFluidHandler() {
        @Override
        public int getTanks() {
            return 1;
        }
        
        @NotNull
        @Override
        public FluidStack getFluidInTank(int tank) {
            // Only tank 0 exists. An unactivated LAVA block reports a zero-amount stack. A MILK
            // block falls through to EMPTY when the registry lookup for minecraft:milk returns
            // null.
            if (tank == 0) {
                // 根据方块类型决定返回哪种流体
                CaoBlock.CaoType type = m_58900_().m_61143_(CaoBlock.CAO_TYPE);
                if (type == CaoBlock.CaoType.WATER) {
                    return new FluidStack(Fluids.f_76193_, activated ? MAX_CAPACITY : waterAmount);
                } else if (type == CaoBlock.CaoType.LAVA) {
                    return new FluidStack(Fluids.f_76195_, activated ? MAX_CAPACITY : 0);
                } else if (type == CaoBlock.CaoType.MILK) {
                    // 使用ForgeRegistries获取milk流体
                    Fluid milkFluid = ForgeRegistries.FLUIDS.getValue(
                            new ResourceLocation("minecraft:milk"));
                    if (milkFluid != null) {
                        return new FluidStack(milkFluid, activated ? MAX_CAPACITY : milkAmount);
                    }
                }
            }
            return FluidStack.EMPTY;
        }
        
        @Override
        public int getTankCapacity(int tank) {
            return tank == 0 ? MAX_CAPACITY : 0;
        }
        
        @Override
        public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
            if (tank != 0) return false;
            
            // An unactivated WATER block that passes the m_276867_ check on f_58858_ reports every
            // fluid as valid. This matches fill, which then accepts anything.
            CaoBlock.CaoType type = m_58900_().m_61143_(CaoBlock.CAO_TYPE);
            // 未激活的WATER类型方块在满足位置条件时
            if (!activated && type == CaoBlock.CaoType.WATER && f_58857_ != null && f_58857_.m_276867_(f_58858_)) {
                return true; // 允许任何流体
            }
            
            if (type == CaoBlock.CaoType.WATER) {
                return stack.getFluid() == Fluids.f_76193_;
            } else if (type == CaoBlock.CaoType.LAVA) {
                return stack.getFluid() == Fluids.f_76195_;
            } else if (type == CaoBlock.CaoType.MILK) {
                Fluid milkFluid = ForgeRegistries.FLUIDS.getValue(
                        new ResourceLocation("minecraft:milk"));
                return stack.getFluid() == milkFluid;
            }
            return false;
        }
        
        @Override
        public int fill(FluidStack resource, FluidAction action) {
            // The same guard opens both drains, insertItem and receiveEnergy. With no f_58857_, or
            // with f_46443_ set, the call does nothing, so counters change only when both checks
            // pass.
            if (f_58857_ == null || f_58857_.f_46443_) return 0;
            
            CaoBlock.CaoType type = m_58900_().m_61143_(CaoBlock.CAO_TYPE);
            
            if (type == CaoBlock.CaoType.WATER) {
                // 未激活且满足位置条件时
                if (!activated && f_58857_.m_276867_(f_58858_)) {
                    // This path reports the whole offered amount as filled, for any fluid and for
                    // both SIMULATE and EXECUTE, yet stores nothing and does not activate.
                    return resource.getAmount(); // 返回全部填充量
                }
                
                // 检查流体类型
                if (!resource.getFluid().m_205067_(FluidTags.f_13131_)) return 0;
                
                // An activated block takes any amount of a fluid in the f_13131_ tag without
                // recording it.
                if (activated) return resource.getAmount(); // 已激活，接受全部
                
                // The fill is capped by the remaining room. For example, with waterAmount at 1500
                // and 1000 offered, 1000 is filled. The total becomes 2500, and activate() then
                // pins it to MAX_CAPACITY.
                int filled = Math.min(resource.getAmount(), MAX_CAPACITY - waterAmount);
                // SIMULATE returns the same figure but leaves waterAmount unchanged and does not
                // trigger activation.
                if (action == FluidAction.EXECUTE) {
                    waterAmount += filled;
                    if (waterAmount >= 2000) {
                        activate();
                    }
                    m_6596_();
                }
                return filled;
            } else if (type == CaoBlock.CaoType.LAVA) {
                // 检查流体类型
                if (!resource.getFluid().m_205067_(FluidTags.f_13132_)) return 0;
                
                // An unactivated LAVA block refuses all input, since it keeps no stored amount.
                if (activated) return resource.getAmount();
                return 0;
            } else if (type == CaoBlock.CaoType.MILK) {
                Fluid milkFluid = ForgeRegistries.FLUIDS.getValue(
                        new ResourceLocation("minecraft:milk"));
                if (resource.getFluid() != milkFluid) return 0;
                
                if (activated) return resource.getAmount();
                
                // Same capping and 2000 threshold as the WATER branch, applied to milkAmount.
                int filled = Math.min(resource.getAmount(), MAX_CAPACITY - milkAmount);
                if (action == FluidAction.EXECUTE) {
                    milkAmount += filled;
                    if (milkAmount >= 2000) {
                        activate();
                    }
                    m_6596_();
                }
                return filled;
            }
            
            return 0;
        }
        
        @NotNull
        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            if (f_58857_ == null || f_58857_.f_46443_) return FluidStack.EMPTY;
            
            CaoBlock.CaoType type = m_58900_().m_61143_(CaoBlock.CAO_TYPE);
            
            if (type == CaoBlock.CaoType.WATER) {
                if (resource.getFluid() != Fluids.f_76193_) return FluidStack.EMPTY;
                
                // An activated block returns a copy of the request in full, so it never runs dry.
                // On EXECUTE only m_6596_ is called.
                if (activated) {
                    if (action == FluidAction.EXECUTE) {
                        m_6596_();
                    }
                    return resource.copy();
                }
                
                // An unactivated block gives at most what it stores. For example, asking for 500
                // with 300 stored returns 300 and leaves 0 after EXECUTE.
                int drained = Math.min(resource.getAmount(), waterAmount);
                if (action == FluidAction.EXECUTE) {
                    waterAmount -= drained;
                    m_6596_();
                }
                return new FluidStack(Fluids.f_76193_, drained);
            } else if (type == CaoBlock.CaoType.LAVA) {
                // LAVA类型只接受LAVA流体，且未激活时不提供流体
                if (resource.getFluid() != Fluids.f_76195_) return FluidStack.EMPTY;
                
                if (activated) {
                    if (action == FluidAction.EXECUTE) {
                        m_6596_();
                    }
                    return resource.copy();
                }
                // An unactivated LAVA block has nothing to give.
                return FluidStack.EMPTY;
            } else if (type == CaoBlock.CaoType.MILK) {
                // MILK类型只接受MILK流体
                Fluid milkFluid = ForgeRegistries.FLUIDS.getValue(
                        new ResourceLocation("minecraft:milk"));
                if (resource.getFluid() != milkFluid) return FluidStack.EMPTY;
                
                if (activated) {
                    if (action == FluidAction.EXECUTE) {
                        m_6596_();
                    }
                    return resource.copy();
                }
                
                int drained = Math.min(resource.getAmount(), milkAmount);
                if (action == FluidAction.EXECUTE) {
                    milkAmount -= drained;
                    m_6596_();
                }
                return new FluidStack(milkFluid, drained);
            }
            
            return FluidStack.EMPTY;
        }
        
        @NotNull
        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            if (f_58857_ == null || f_58857_.f_46443_) return FluidStack.EMPTY;
            
            CaoBlock.CaoType type = m_58900_().m_61143_(CaoBlock.CAO_TYPE);
            
            // 确定要排出的流体类型
            Fluid fluid;
            int currentAmount;
            
            if (type == CaoBlock.CaoType.WATER) {
                fluid = Fluids.f_76193_;
                currentAmount = waterAmount;
            } else if (type == CaoBlock.CaoType.LAVA) {
                // LAVA类型只排出LAVA流体
                fluid = Fluids.f_76195_;
                currentAmount = 0; // LAVA类型没有存储量
            } else if (type == CaoBlock.CaoType.MILK) {
                // MILK类型排出MILK
                fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation("minecraft:milk"));
                currentAmount = milkAmount;
            } else {
                return FluidStack.EMPTY;
            }
            
            // Only a MILK block whose registry lookup failed reaches this point with a null fluid.
            if (fluid == null) return FluidStack.EMPTY;
            
            if (activated) {
                // maxDrain is returned as it is, except that Integer.MAX_VALUE becomes
                // MAX_CAPACITY. A request of zero or less gives EMPTY.
                int drained = Math.min(maxDrain, MAX_CAPACITY);
                if (drained <= 0) return FluidStack.EMPTY;
                if (action == FluidAction.EXECUTE) {
                    m_6596_();
                }
                return new FluidStack(fluid, drained);
            }
            
            // For LAVA, currentAmount is 0, so an unactivated LAVA block always returns EMPTY
            // here.
            int drained = Math.min(maxDrain, currentAmount);
            if (drained <= 0) return FluidStack.EMPTY;
            
            if (action == FluidAction.EXECUTE) {
                // Only WATER and MILK have a counter to reduce. LAVA cannot get here because its
                // drained value is 0.
                if (type == CaoBlock.CaoType.WATER) {
                    waterAmount -= drained;
                } else if (type == CaoBlock.CaoType.MILK) {
                    milkAmount -= drained;
                }
                m_6596_();
            }
            return new FluidStack(fluid, drained);
        }
    });
    
    /**
     * One-slot handler that always reports its slot as empty and accepts every item as valid.
     */
    private final LazyOptional<IItemHandler> itemHandler = LazyOptional.of(() -> new IItemHandler() {
        @Override
        public int getSlots() {
            return 1;
        }
        
        @NotNull
        @Override
        public ItemStack getStackInSlot(int slot) {
            return ItemStack.f_41583_;
        }
        
        @NotNull
        @Override
        public ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
            // Returning the stack unchanged tells the caller that nothing was inserted.
            if (f_58857_ == null || f_58857_.f_46443_) return stack;
            
            // 满足位置条件时直接消耗
            if (f_58857_.m_276867_(f_58858_)) {
                // When the m_276867_ check on f_58858_ passes, the whole stack is reported as
                // inserted and kept nowhere, whether or not simulate is set.
                return ItemStack.f_41583_;
            }
            
            return stack;
        }
        
        @NotNull
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // 永远不能提取，无论激活与否
            return ItemStack.f_41583_;
        }
        
        @Override
        public int getSlotLimit(int slot) {
            return 64;
        }
        
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return true;
        }
    });
    
    /**
     * Energy sink that stores nothing and never gives energy out.
     */
    private final LazyOptional<IEnergyStorage> energyHandler = LazyOptional.of(() -> new IEnergyStorage() {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            if (f_58857_ == null || f_58857_.f_46443_) return 0;
            
            // receiveEnergy returns maxReceive whatever this check gives. It returns 0 only when
            // f_58857_ is missing or f_46443_ is set.
            if (f_58857_.m_276867_(f_58858_)) {
                return maxReceive; // 返回接受量
            }
            
            return maxReceive; // 不存储能量，但允许电缆连接
        }
        
        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            return 0;
        }
        
        @Override
        public int getEnergyStored() {
            return 0; // 不存储能量
        }
        
        @Override
        public int getMaxEnergyStored() {
            return 0; // 没有存储空间
        }
        
        @Override
        public boolean canExtract() {
            return false;
        }
        
        @Override
        public boolean canReceive() {
            return true; // 允许输入
        }
    });
    
    /**
     * Uses the type held by CaoMod.CAO_BLOCK_ENTITY, so that registry object must be populated
     * before any instance is built.
     */
    public CaoBlockEntity(BlockPos pos, BlockState state) {
        super(CaoMod.CAO_BLOCK_ENTITY.get(), pos, state);
    }
    
    /**
     * An activated block reports MAX_CAPACITY whatever its stored counter holds.
     */
    public int getWaterAmount() {
        return activated ? MAX_CAPACITY : waterAmount;
    }
    
    public int getMilkAmount() {
        return activated ? MAX_CAPACITY : milkAmount;
    }
    
    public int getEnergyAmount() {
        return 0; // 不存储能量
    }
    
    /**
     * Unlike fill, this adds without checking room or CAO_TYPE, and it is ignored once the block
     * is activated. For example, adding 1200 and then 800 reaches 2000 and activates the block.
     */
    public void addWater(int amount) {
        if (!activated) {
            waterAmount += amount;
            if (waterAmount >= 2000) {
                activate();
            }
            m_6596_();
        }
    }
    
    /**
     * Same as addWater, applied to milkAmount.
     */
    public void addMilk(int amount) {
        if (!activated) {
            milkAmount += amount;
            if (milkAmount >= 2000) {
                activate();
            }
            m_6596_();
        }
    }
    
    public void addEnergy(int amount) {
        // 不接受能量
    }
    
    /**
     * Pins the counter for the current type to MAX_CAPACITY, while LAVA changes only the flag.
     * Each call made while m_5776_ is false rewrites the ACTIVATED property and plays the sound
     * again.
     */
    public void activate() {
        activated = true;
        CaoBlock.CaoType type = m_58900_().m_61143_(CaoBlock.CAO_TYPE);
        if (type == CaoBlock.CaoType.WATER) {
            waterAmount = MAX_CAPACITY;
        } else if (type == CaoBlock.CaoType.MILK) {
            milkAmount = MAX_CAPACITY;
        }
        
        // 更新方块状态
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            // The block state is rewritten only inside this check. The entity's own flag and
            // counters are set whether or not the check passes.
            f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(CaoBlock.ACTIVATED, true), 3);
            // 播放音效
            if (type == CaoBlock.CaoType.WATER) {
                // WATER gets one sound at pitch 1, and MILK and LAVA get another at pitch 0.5.
                f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11887_, 
                        SoundSource.BLOCKS, 1f, 1f);
            } else {
                f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11705_, 
                        SoundSource.BLOCKS, 1f, 0.5f);
            }
        }
        
        m_6596_();
    }
    
    /**
     * 将水方块转换为熔岩方块
     */
    public void convertToLava() {
        // Everything, including setting activated, happens inside this check, so with no f_58857_
        // or with m_5776_ true the call does nothing. The state switches to LAVA and ACTIVATED in
        // a single m_7731_ call. waterAmount is also set to MAX_CAPACITY, although the LAVA fluid
        // branches never read it.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            // 转换方块类型为LAVA
            f_58857_.m_7731_(f_58858_, 
                    m_58900_().m_61124_(CaoBlock.CAO_TYPE, CaoBlock.CaoType.LAVA)
                            .m_61124_(CaoBlock.ACTIVATED, true), 
                    3);
            activated = true;
            // 设置水量为满值
            waterAmount = MAX_CAPACITY;
            m_6596_();
            
            // 播放转换音效
            f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11705_, 
                    SoundSource.BLOCKS, 1f, 0.5f);
        }
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        waterAmount = tag.m_128451_("WaterAmount");
        milkAmount = tag.m_128451_("MilkAmount");
        energyAmount = tag.m_128451_("EnergyAmount");
        activated = tag.m_128471_("Activated");
        if (activated) {
            waterAmount = MAX_CAPACITY;
            milkAmount = MAX_CAPACITY;
        }
    }
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("WaterAmount", waterAmount);
        tag.m_128405_("MilkAmount", milkAmount);
        tag.m_128405_("EnergyAmount", 0); // 不存储能量
        tag.m_128379_("Activated", activated);
    }
    
    /**
     * Returns at once when level is null, f_46443_ is set or the block is not activated.
     * Otherwise, for each Direction it offers FLUID_OUTPUT_AMOUNT to a neighbour's fluid handler
     * with EXECUTE, and nothing is taken from this block. For example, with the config at 1000 and
     * four neighbours that have handlers, up to 4000 is offered per call.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, CaoBlockEntity blockEntity) {
        if (level == null || level.f_46443_ || !blockEntity.activated) return;
        
        // 向所有方向输出流体
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.m_121945_(direction);
            BlockEntity neighbor = level.m_7702_(neighborPos);
            
            if (neighbor != null) {
                neighbor.getCapability(ForgeCapabilities.FLUID_HANDLER, direction.m_122424_()).ifPresent(handler -> {
                    // The type is read from the state passed to tick, not from m_58900_(), and it
                    // is read again for each neighbour.
                    CaoBlock.CaoType type = state.m_61143_(CaoBlock.CAO_TYPE);
                    Fluid fluid;
                    if (type == CaoBlock.CaoType.WATER) {
                        fluid = Fluids.f_76193_;
                    } else if (type == CaoBlock.CaoType.LAVA) {
                        fluid = Fluids.f_76195_;
                    } else if (type == CaoBlock.CaoType.MILK) {
                        fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation("minecraft:milk"));
                    } else {
                        return;
                    }
                    
                    if (fluid == null) return;
                    
                    // 获取配置的流体输出量
                    int fluidOutputAmount = CaoConfig.FLUID_OUTPUT_AMOUNT.get();
                    
                    // 向邻居输出配置的流体量
                    FluidStack output = new FluidStack(fluid, fluidOutputAmount);
                    int filled = handler.fill(output, IFluidHandler.FluidAction.EXECUTE);
                    // The neighbour accepted part of the offer, so m_6596_ is called on this block
                    // even though none of its fields changed.
                    if (filled > 0) {
                        blockEntity.m_6596_();
                    }
                });
            }
        }
    }
    
    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The same handler is returned for every side, including a null side.
        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            return fluidHandler.cast();
        }
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandler.cast();
        }
        if (cap == ForgeCapabilities.ENERGY) {
            return energyHandler.cast();
        }
        return super.getCapability(cap, side);
    }
    
    @Override
    public void invalidateCaps() {
        // Anyone holding one of the three LazyOptionals now sees it as invalid. The final fields
        // are never rebuilt, so the entity cannot hand out working capabilities again.
        super.invalidateCaps();
        fluidHandler.invalidate();
        itemHandler.invalidate();
        energyHandler.invalidate();
    }
}
