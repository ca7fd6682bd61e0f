/*
 * Handles every subcommand of the plugin's command and always reports success to Bukkit. A player
 * sender can use setwarp, delwarp, help, reload, silentjoin, sethub, warp and warps, each gated by
 * a permission node. Any other sender gets only help and reload. Warps are stored in WarpsConfig
 * under "Warps.<name>" as X, Y, Z, world, Yaw and Pitch fields, and the hub is stored in HubConfig
 * under "Hub" with the same fields. Each player's silent-join flag is kept in PlayersConfig under
 * their UUID, and every write is followed at once by a save of that file.
 */
package net.evleza.pixiehub;

import static net.evleza.pixiehub.ChatUtils.chat;

import java.util.Collections;
import java.util.Set;

import net.evleza.pixiehub.files.HubConfig;
import net.evleza.pixiehub.files.MessagesConfig;
import net.evleza.pixiehub.files.PlayersConfig;
import net.evleza.pixiehub.files.WarpsConfig;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	
		/**
		 * The plugin instance, used only by the reload branches to reload and re-save the main
		 * config.
		 */
		private Main main;
		
		public Commands(Main main) {
			this.main = main;
		}
		
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
            String border = chat("&9--------------------");
            // Templates are read again on every call, so edits to the messages file take effect
            // after a reload. Each is appended to prefix and passed through chat, so templates may
            // use & colour codes.
            String unknown = MessagesConfig.get().getString("UnknownCommand");
            String hubupdate = MessagesConfig.get().getString("UpdateHub");
            String noperm = MessagesConfig.get().getString("NoPermission");
            String silentjoinon = MessagesConfig.get().getString("SilentJoinEnable");
            String silentjoinoff = MessagesConfig.get().getString("SilentJoinDisable");
            String warpexist = MessagesConfig.get().getString("WarpExist");
            String warpcreateformat = MessagesConfig.get().getString("WarpCreateFormat");
            String delwarpformat = MessagesConfig.get().getString("DelWarpFormat");
            String warpdoesnotexist = MessagesConfig.get().getString("NoWarpFound");
            String warpformat = MessagesConfig.get().getString("WarpFormat");
            String onwarp = MessagesConfig.get().getString("OnWarp");
            String prefix = MessagesConfig.get().getString("Prefix");



            if (sender instanceof Player) {
                    
                    Player player = (Player) sender;
                    // getBoolean yields false when the player has no stored entry, so a player's
                    // first toggle turns silent join on.
                    Boolean silentjoin = PlayersConfig.get().getBoolean("Players." + player.getUniqueId() + ".silentjoin");
                    
                    // A bare command with no subcommand is answered with the unknown-command
                    // message.
                    if(args.length == 0) {
                    sender.sendMessage(chat(prefix + unknown));
                    }
                    else if (args[0].equalsIgnoreCase("setwarp")) {
                    	if(player.hasPermission("pixie.setwarp")) {
                    		if(args.length == 1) {
                    			sender.sendMessage(chat(prefix + warpcreateformat));
                    		}
                    		else if(WarpsConfig.get().getString("Warps." + args[1]) != null) {
                    				 sender.sendMessage(chat(prefix + warpexist));
                    		}else {
                    			// args[1] is spliced into the path unchanged, so a name containing
                    			// '.' becomes nested keys under Warps. Coordinates are stored as
                    			// six separate fields rather than as one Location object.
                    			WarpsConfig.get().createSection("Warps." +args[1]);
                    			WarpsConfig.get().set("Warps." + args[1] + ".X", player.getLocation().getX());
                    			WarpsConfig.get().set("Warps." + args[1] + ".Y", player.getLocation().getY());
                    			WarpsConfig.get().set("Warps." + args[1] + ".Z", player.getLocation().getZ());
                    			WarpsConfig.get().set("Warps." + args[1] + ".world", player.getWorld().getName());
                    			WarpsConfig.get().set("Warps." + args[1] + ".Yaw", player.getLocation().getYaw());
                    			WarpsConfig.get().set("Warps." + args[1] + ".Pitch", player.getLocation().getPitch());
                    			
                    			// Saving right away writes the new warp to disk, so it survives a
                    			// restart without a separate save step.
                    			WarpsConfig.save();
                    			
                    			// This confirmation is hard-coded rather than taken from the
                    			// messages file.
                    			sender.sendMessage(chat("&aNew warp named &7" + args[1] + " &ahas set to your location!"));
                    		}
                    	}else {
               			 sender.sendMessage(chat(prefix + noperm));
                    	}
                    }
                    else if (args[0].equalsIgnoreCase("delwarp")) {
                    	if(player.hasPermission("pixie.delwarp")) {
                    		if(args.length == 1) {
                    			sender.sendMessage(chat(prefix + delwarpformat));
                    		}
                    		else if(WarpsConfig.get().getString("Warps." + args[1]) == null) {
                    				 sender.sendMessage(chat(prefix + warpdoesnotexist));
                    		}else {
                    			// Setting the warp's own path to null removes its whole section,
                    			// including all six fields, in one call.
                    			WarpsConfig.get().set("Warps." + args[1], null);
                    			WarpsConfig.save();
                    			
                    			sender.sendMessage(chat("&cWarp &7" + args[1] + " &chas been deleted!"));
                    		}
                    	}else {
               			 sender.sendMessage(chat(prefix + noperm));
                    	}
                    }
                    else if (args[0].equalsIgnoreCase("help")) {
                    	if(player.hasPermission("pixie.help")) {
                        sender.sendMessage(border);
                        sender.sendMessage(chat("&e/Pcore Help &7Displayes this text."));
                        sender.sendMessage(chat("&e/Pcore Sethub &7Changes the hub location to your location."));
                        sender.sendMessage(chat("&e/Pcore SilentJoin &7enabes/disables your ability to join silently"));
                        sender.sendMessage(chat("&e/Pcore Setwarp &c<name> &7Adds a warp to your current location."));
                        sender.sendMessage(chat("&e/Pcore Delwarp &c<name> &7Deletes a warp."));
                        sender.sendMessage(chat("&e/Pcore Warps &7Lists all warps."));
                        sender.sendMessage(chat("&e/Pcore Warp &c<name> &7Warps you to the defined warp."));
                        sender.sendMessage(chat("&e/Pcore Reload &7Reloads files."));
                        // An empty line visually separates the /Hub entry from the /Pcore entries.
                        sender.sendMessage("");
                        sender.sendMessage(chat("&e/Hub &7Teleports you to the hub."));
                        sender.sendMessage(border);
                    } else {
               			 player.sendMessage(chat(prefix + noperm));
                    	}
                    }
                    else if (args[0].equalsIgnoreCase("reload")) {
                    	if(player.hasPermission("pixie.reload")) {
                        	// Reloads the hub, messages and players files, then the main plugin
                        	// config. saveDefaultConfig writes the bundled default only when no
                        	// config file exists yet.
                        	HubConfig.reload();
                             MessagesConfig.reload();
                             PlayersConfig.reload();
                             main.reloadConfig();
                             main.getConfig().options().copyDefaults();
                             main.saveDefaultConfig();
                             player.sendMessage(chat("&9[PixieCore] Reloaded!"));
                    	} else {
                    			player.sendMessage(chat(prefix + noperm));
                    	}
                    }
                    
                    else if (args[0].equalsIgnoreCase("silentjoin")) {
                    	if (player.hasPermission("pixie.silentjoin")) {
                    		// Both ifs test the local value captured before either write, so
                    		// exactly one runs. For example, true runs the first branch and stores
                    		// false, and the second check !true then skips.
                    		if(silentjoin) {
                                PlayersConfig.get().set("Players." + player.getUniqueId() + ".silentjoin", false);
                                PlayersConfig.save();
                    			sender.sendMessage(chat(prefix + silentjoinoff));
                    		}
                    		if(!silentjoin) {
                    			PlayersConfig.get().set("Players." + player.getUniqueId() + ".silentjoin", true);
                    			PlayersConfig.save();
                    			sender.sendMessage(chat(prefix + silentjoinon));
                    		}
                    	} else {
                    		player.sendMessage(chat(prefix + noperm));
                    	}
                    }
                    else if (args[0].equalsIgnoreCase("sethub")) {
                            if(player.hasPermission("pixie.sethub")) {
                            // The hub uses the same six-field layout as a warp but lives at the
                            // fixed "Hub" path in a separate file.
                            HubConfig.get().set("Hub.X", player.getLocation().getX());
                            HubConfig.get().set("Hub.Y", player.getLocation().getY());
                            HubConfig.get().set("Hub.Z", player.getLocation().getZ());
                            HubConfig.get().set("Hub.world", player.getWorld().getName());
                            HubConfig.get().set("Hub.Yaw", player.getLocation().getYaw());
                            HubConfig.get().set("Hub.Pitch", player.getLocation().getPitch());

                            HubConfig.save();
                            player.sendMessage(chat(prefix + hubupdate));
                            } else {
                            player.sendMessage(chat(prefix + noperm));
                    }
                    }else if (args[0].equalsIgnoreCase("warp")) {
                    	// Unlike the other subcommands, the missing-name case is answered before
                    	// any permission check.
                    	if(args.length == 1) {
                    		sender.sendMessage(chat(prefix + warpformat));
                    	}else {
                             if(WarpsConfig.get().getString("Warps." + args[1]) != null){
                            	 // Permission is per warp: warping to "spawn" needs
                            	 // pixie.warps.spawn. Because existence is checked first, an
                            	 // unknown name gets the not-found reply whatever the player's
                            	 // permissions.
                            	 if(player.hasPermission("pixie.warps." + args[1])) {
                            		 
                            	 
                                 // Bukkit.getWorld returns null when no loaded world has the
                                 // stored name.
                                 World world = Bukkit.getWorld(WarpsConfig.get().getString("Warps." + args[1] + ".world"));
                                 Double cordx = WarpsConfig.get().getDouble("Warps." + args[1] + ".X");
                                 Double cordy = WarpsConfig.get().getDouble("Warps." + args[1] + ".Y");
                                 Double cordz = WarpsConfig.get().getDouble("Warps." + args[1] + ".Z");
                                 // Yaw and pitch are read through getDouble and narrowed back to
                                 // float, because Location holds them as floats.
                                 Float yaw = (float) WarpsConfig.get().getDouble("Warps." + args[1] + ".Yaw");
                                 Float pitch = (float) WarpsConfig.get().getDouble("Warps." + args[1] + ".Pitch");
                                 
                                 Location loc = new Location(world, cordx, cordy, cordz);
                                     loc.setYaw(yaw);
                                     loc.setPitch(pitch);
                                     
                                     // Fills the placeholder with the typed name. For example, a
                                     // template "Warped to %warp%" with args[1] = "spawn" becomes
                                     // "Warped to spawn". Only this local copy changes, and the
                                     // template is re-read on the next call.
                                     onwarp = onwarp.replace("%warp%", args[1]);
                                     
                                     // The teleport happens before the confirmation, so the
                                     // message arrives after the player has moved.
                                     player.teleport(loc);
                                     player.sendMessage(chat(prefix + onwarp));
                            	 }else {
                            		 sender.sendMessage(chat(prefix + noperm));
                            	 }
                             }else {
                            	 sender.sendMessage(chat(prefix + warpdoesnotexist));
                             }
                    	}
                    }else if (args[0].equalsIgnoreCase("warps")) {
                        if (player.hasPermission("pixie.warplist")) {
                            // The "Warps" section is absent until the first warp is created
                            Set<String> keys = WarpsConfig.get().isConfigurationSection("Warps")
                                    ? WarpsConfig.get().getConfigurationSection("Warps").getKeys(false)
                                    : Collections.emptySet();

                            sender.sendMessage(chat("&7Warps:"));
                            // getKeys(false) returns only the direct children, which are the warp
                            // names, not their coordinate fields. An empty set prints just the
                            // "Warps:" header.
                            for(String key : keys) {
                                sender.sendMessage(chat("- &7" + key));
                            }
                        } else {
                     		 sender.sendMessage(chat(prefix + noperm));
                        }
                    }else {
                            // An unrecognised subcommand gets a reply only for players holding
                            // pixie.help. Everyone else receives no message at all.
                            if (player.hasPermission("pixie.help")) {
                                player.sendMessage(chat(prefix + unknown));
                            }
                    }
            } else {
                    
                    // Non-player senders such as the console have no location, so only the help
                    // and reload subcommands are offered here.
                    if (args.length == 0) {
                        sender.sendMessage(chat(prefix + unknown));
                
                    } else {
                            if (args[0].equalsIgnoreCase("help")) {
                            // border was already colour-translated when it was built, so passing
                            // it through chat again leaves it unchanged.
                            sender.sendMessage(chat(border));
                            sender.sendMessage(chat("&e/Pcore Help &7Displayes this text."));
                            sender.sendMessage(chat("&e/Pcore Reload &7Reloads files."));
                            sender.sendMessage(chat(border));
                            }else {
                                    if (args[0].equalsIgnoreCase("reload")) {
                                           // Same reload sequence as the player branch, but with
                                           // no permission check for this sender.
                                           HubConfig.reload();
                                            MessagesConfig.reload();
                                            PlayersConfig.reload();
                                            main.reloadConfig();
                                            main.getConfig().options().copyDefaults();
                                            main.saveDefaultConfig();
                                            sender.sendMessage(chat("&9[PixieCore] Reloaded!"));
                                   } else {
                                           sender.sendMessage(chat(prefix + unknown));
                            }
                    }
            }
                    
		}
	// Returning true on every path means Bukkit never prints the command's usage text. All
	// feedback comes from the messages sent above.
	return true;
		
	}
	
}
