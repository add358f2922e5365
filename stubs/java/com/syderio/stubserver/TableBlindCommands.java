// Stand-in for the game's server: a player's blind at the hold'em table. When a hand starts the table
// asks each blind's seat (GAME 258, TableCommands.Table.askBlind); the player's client answers ANTE t
// and the table takes the blind (GAME 259 {seat, uid, chip, type 1 small / 2 big}).
package com.syderio.stubserver;

import com.syderio.stubserver.Accounts.User;
import com.syderio.stubserver.GameServer.CommandError;

public class TableBlindCommands {
	private final GameServer server;
	private final TableCommands tables;

	public TableBlindCommands(GameServer server, TableCommands tables) {
		this.server = server;
		this.tables = tables;
	}

	public void registerAll() {
		server.register("ANTE", (c, r) -> {
			User u = LobbyCommands.me(c);
			TableCommands.Table t = tables.table(String.valueOf(r.get("t")).trim());
			if (t == null)
				throw new CommandError("404", "no such table");
			synchronized (t) {
				TableCommands.Player p = t.seatOf(u);
				if (p == null || !t.inHand || t.blindSeat != p.seat)
					return GameServer.ok().fluentPut("result", 0);
				c.send(r.xid, GameServer.ok());
				t.postBlind(p);
				return null;
			}
		});
	}
}
