/*
 * Produces a list of opponent entries for one level. Each entry picks a gender at random, draws a
 * name and an avatar number from that gender's shuffled pools, and gets a coin total and a level
 * from Levels. Gender is recorded in status: PLAYING for male and PAYING for female.
 */
package com.milator.game;

import com.badlogic.gdx.math.MathUtils;
import com.cymetec.game.model.Hand;
import com.cymetec.game.model.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Builds opponent tables by drawing names and avatar indices (kept in score) without replacement
 * from pools kept per gender.
 */
public final class PlayerGenerator {

	/**
	 * Some entries repeat, such as "Aiden", so two players from one call can share a name even
	 * though each drawn entry is removed from its pool.
	 */
	public static final String[] maleNames = {
			"Eli", "Elias", "Austyn", "Avery", "Axel", "Ayden", "Ryan", "Antwan", "Anton",
			"Antoine", "Anthony", "Andy", "Alexander", "Ben", "Benjamin", "Bennett", "Benny", "Bernard", "Bernardo",
			"Bilal", "Billy", "Connor", "Blaine", "Blake", "Estevan", "Ethan", "Ezequiel", "Ezra", "Eddie", "Easton",
			"Earl", "Ean", "Glen", "Glenn", "Gordon", "Grady", "Graham", "Grant", "Grayson", "Gregory", "Greyson",
			"Griffin", "Guadalupe", "Guillermo", "Gunnar", "Casey", "Cason", "Cayden", "Cedric", "Chad", "Cesar",
			"Kristofer", "Kristopher", "Garett", "Gary", "Gannon", "Gaige", "Gage", "Gael", "Dominic", "Allen", "Ahmed",
			"Aidan", "Aiden", "Alan", "Aiden", "Albert", "Alberto", "Alejandro", "Alec", "Dillon", "Dillan", "Diego",
			"Dexter", "Jett", "Devyn", "Johan", "John", "Joey", "Johnathan", "Johnathon", "Johnny", "Jon", "Dominik",
			"Dominick", "Dominic", "Domenic", "Dion", "Dimitri", "Dwayne", "Dustin", "Duncan", "Engin", "Drew",
			"Alonzo", "Alonso", "Allen", "Allan", "Alijah", "Ali", "Alejandro", "Alec", "Aldo", "Alden", "Alberto",
			"Dexter", "Devyn", "Devonte", "Devon", "Devin", "Deven", "Jerry", "Jesse", "Jessie", "Jesus", "Jett",
			"Danny", "Dante", "Jamal", "Jamar", "Jamari", "Jamel", "Gerard", "Clayton", "Clay", "Clark", "Clarence",
			"Christopher", "Holden", "Houston", "Howard", "Hudson", "Hugh", "Hugo", "Marco", "Marcos", "Marcus",
			"Mariano", "Hugh", "Clayton", "Clifford", "Clifton", "Humberto", "Hunter", "Markus", "Mark", "Mario",
			"Lamont", "Gerard", "Brody", "Dandre", "Jalen", "Mohammed", "James", "Jackie", "Moshe", "Jamel", "Danny",
			"Dante", "James", "Muhammad", "Myles", "Jamie", "Darian", "Jamie", "Myles", "Nash", "Jamil", "Darien",
			"Darin", "Jamir", "Nasir", "Nathan", "Jamison", "Dario", "Jamison", "Nathan", "Nathanael", "Jan", "Darion",
			"Darius", "Jaquan", "Nathanial", "Jaron", "Darrion", "Darrius", "Jarred", "Nelson", "Nicholas", "Jarrod",
			"Darwin", "Nickolas", "Jase", "Dashawn", "Nico", "Jason", "David", "Davin", "Jasper", "Nicolas", "Coby",
			"Ian", "Marlon", "Marquez", "Ibrahim", "Cody", "Marquis", "Colby", "Cole", "Immanuel", "Marquise", "Colin",
			"Irving", "Martin", "Isaac", "Collin", "Colt", "Isaak", "Mason", "Gerardo", "Brooks", "Bruce", "German",
			"Landen", "Landon", "Bruno", "Bryan", "Giancarlo", "Lane", "Larry", "Gianni", "Bryant", "Bryce", "Gideon",
			"Latrell", "Lawrence", "Gilbert", "Brycen", "Bryson", "Gilberto", "Byron", "Gino", "Layne", "Bernardo",
			"Kelton", "Kelly", "Benjamin", "Bennett", "Ethan", "Keaton", "Keanu", "Estevan", "Ben", "Robert", "Jayson",
			"Jaylon", "Adan", "Denzel", "Jaylin", "Jaylen", "Dennis", "Abram", "Jayden", "Declan", "Abdullah", "Jayce",
			"Deangelo", "Abdiel", "Jay", "Deandre", "Aaron", "Taha", "Luca", "Cayden", "Cedric", "Hamza", "Lucas",
			"Korbin", "Gaige", "Brendan", "Brenden", "Gannon", "Korey", "Kristian", "Garret", "Brennan", "Brent",
			"Garrison", "Kristopher", "Kurtis", "Gaven", "Bret", "Brett", "Gavin", "Kylan", "Kyle", "Gavyn", "Brian",
			"Brice", "Geoffrey", "Kyler", "Lawrence"
	};
	/**
	 * Female names, drawn only when the random gender is 1.
	 */
	public static final String[] femaleNames = {
			"Agafonika", "Chenka", "Barbara", "Evpraksi", "Inessa", "Koretskaia", "Aglaida",
			"Chesislava", "Evsegniia", "Iona", "Korotsek", "Isidora", "Krasa", "Krestiia", "Ismagrad", "Fedora",
			"Daria", "Akillina", "Akiulina", "Darina", "Fedoritsa", "Itka", "Kristina", "Kamenka", "Fomina", "Anitchka",
			"Dobka", "Dobra", "Kamle", "Lelik", "Kapetolina", "Fovro", "Anja", "Anjelika", "Dobrowest", "Frosiniia",
			"Karina", "Lenusy", "Lenusya", "Karine", "Gadina", "Dobryna", "Anka", "Ann", "Doda", "Gaianiia", "Karinna",
			"Leonilla", "Lepa", "Galenka", "Dominika", "Annastasija", "Antonidka", "Maria", "Domka", "Gali",
			"Karpovskaia", "Lera", "Katreena", "Glafira", "Dubravka", "Avdeeva", "Avdiushka", "Duklida", "Glasha",
			"Lipa", "Lisa", "Katria", "Glebovicha", "Dunya", "Avdotia", "Avgusta", "Lisanka", "Katrien", "Glikeriia",
			"Elen", "Grigorevna", "Kheoniia", "Ljudmilla", "Lolya", "Khioniia", "Grigorieva", "Eleni", "Blanka",
			"Bogdana", "Gruba", "Khovra", "Luba", "Ludmia", "Ludmila", "Emely", "Khristyna", "Hinezka", "Lukeria",
			"Khrystyne", "Horina", "Elonka", "Bona", "Lukerina", "Khvalibud", "Hosche", "Elzbeta", "Borisova",
			"Boriuta", "Elzhbeta", "Hostena", "Khynika", "Lukerya", "Kikiliia", "Hruoza", "Ennafa", "Bozena", "Lukina",
			"Kilikeia", "Epikhariia", "Bozhitsa", "Bragina", "Epistima", "Kiprilla", "Lukoianova", "Branizlawa",
			"Iakun", "Kiraanna", "Lyalechka", "Bratomila", "Erotiida", "Iakunova", "Kiriakiia", "Bratromila",
			"Ertugana", "Iakunovaia", "Lybed", "Bratrumila", "Esineeva", "Ianevaia", "Kirilla", "Euafina", "Ianisha",
			"Kirilovskaia", "Lyeta", "Budisla", "Eufemia", "Ianishe", "Kisa", "Lyuba", "Budizla", "Eugenia", "Kiska",
			"Lyubochka", "Budshka", "Euprakseia", "Iarche", "Kitsa", "Lyubonka", "Budska", "Eupraksiia", "Iarena",
			"Kittiana", "Lyubov", "Eva", "Iarina", "Kiuprila", "Lyudmila", "Calina", "Evanova", "Iarogned",
			"Kiuriakiia", "Lyudmilla", "Catarina", "Evdokeia", "Kiza", "Caterina", "Evdokia", "Iarokhna", "Klasha",
			"Lyutsiana", "Florence", "Olivia", "Lea", "Emma", "Seong", "Seok", "Ok", "Nari", "Myung", "Myeong", "Kyung",
			"Ki", "Jung", "Jong", "Jeong", "Iseul", "Huyn", "Hyeon", "Hye", "Gyeong", "Gun", "Gi", "Eun", "Bora",
			"Areum", "Aiko", "Akako", "Aki", "Akiko", "Akina", "Amaya", "Aneko", "Aniko", "Azami", "Ayame", "Bato",
			"Cho", "Gen", "Gin", "Gwatan", "Ino", "Hasuko", "Hanako", "Haru", "Haruko", "Haruno", "Hatsu", "Hiroko",
			"Hoshi", "Ichiko", "Iku", "Inari", "Ishi", "Izanami", "Jin", "Kagami", "Kami", "Kame", "Kameko", "Kazu",
			"Kazuko", "Keiko", "Kimi", "Kimiko", "Kiyoko", "Tazu", "Koko", "Kuri", "Kyon", "Kurenai", "Kyubi", "Lawan",
			"Mariko", "Manyura", "Machiko", "Maeko", "Mayoree", "Masa", "Meiko", "Mika", "Mineko", "Misao", "Momo",
			"Moriko", "Miya", "Mochi", "Murasaki", "Namiko", "Nami", "Nara", "Nareda", "No", "Noriko", "Nori", "Nyoko",
			"Ohara", "Phailin", "Ran", "Ruri", "Ryo", "Saio", "Sayo", "Shika", "Shina", "Shizu", "Suki", "Sumi",
			"Sumalee", "Sugi", "Suzuko", "Shino", "Takara", "Taki", "Tamiko", "Tama", "Tani", "Toku", "Tomi", "Umeko",
			"Umi", "Yasu", "Yoko", "Yon", "Yuriko", "Yuri", "Yori", "Yuuki"
	};

	/**
	 * Returns entries players, and zero gives an empty list, while a negative count makes the
	 * ArrayList constructor throw. Each player uses up one avatar number of its gender. More than
	 * 76 males or 33 females in one call therefore leaves an empty pool, and MathUtils.random(0,
	 * -1) then fails because it asks Random for a bound of zero. Any entries value up to 33 stays
	 * within both limits.
	 */
	public static List<Table> createPlayers(int entries, int level) {
		List<Table> players = new ArrayList<>(entries);
		List<String> malePool = new ArrayList<>();
		List<String> femalePool = new ArrayList<>();
		List<Integer> maleNumbers = new ArrayList<>();
		List<Integer> femaleNumbers = new ArrayList<>();
		// Copies into fresh lists so the removals below never alter the shared static arrays, and
		// every call starts from full pools.
		Collections.addAll(malePool, maleNames);
		Collections.addAll(femalePool, femaleNames);
		// Male avatar indices run from 1 to 76 inclusive.
		for (int i = 1; i <= 76; i++) {
			maleNumbers.add(i);
		}
		// Female avatar indices run from 1 to 33 inclusive.
		for (int i = 1; i <= 33; i++) {
			femaleNumbers.add(i);
		}
		// Shuffling plus a random index on each draw gives a uniform pick among the entries still
		// left.
		Collections.shuffle(maleNumbers);
		Collections.shuffle(femaleNumbers);
		Collections.shuffle(malePool);
		Collections.shuffle(femalePool);
		for (int i = 0; i < entries; i++) {
			Table player = new Hand();
			// nextInt(2) yields 0 or 1, so the switch always takes one of its two cases and every
			// player gets a name and a number.
			final int gender = new Random().nextInt(2);
			switch (gender) {
				case 0: {
					player.status = Table.Status.PLAYING;
					// Both bounds are inclusive: with 5 names left this picks an index from 0 to
					// 4.
					final int index = MathUtils.random(0, malePool.size() - 1);
					player.name = malePool.get(index);
					// Removing the drawn position keeps later players in this call from getting
					// the same entry.
					malePool.remove(index);
					final int number = MathUtils.random(0, maleNumbers.size() - 1);
					// score holds the avatar number, 1 to 76 for male players.
					player.score = maleNumbers.get(number);
					// number is a primitive int, so remove(int) deletes by position. Passing an
					// Integer would call remove(Object) and delete by value instead.
					maleNumbers.remove(number);
				}
				break;
				case 1: {
					player.status = Table.Status.PAYING;
					final int index = MathUtils.random(0, femalePool.size() - 1);
					player.name = femalePool.get(index);
					femalePool.remove(index);
					final int number = MathUtils.random(0, femaleNumbers.size() - 1);
					// Female avatar numbers range from 1 to 33.
					player.score = femaleNumbers.get(number);
					femaleNumbers.remove(number);
				}
				break;
			}
			// randomReward finds the Levels entry whose level equals level and multiplies its
			// minStake by a random 90 to 150. It falls back to the first entry when none matches,
			// so level should be one of the table's levels.
			player.total = Levels.randomReward(level);
			// randomNear is inclusive on both ends: level 5 gives 5, 6 or 7.
			player.level = Levels.randomNear(level);
			players.add(player);
		}
		// The pools are local to this call, so clearing them only empties these lists; the
		// returned players keep their assigned names and numbers.
		malePool.clear();
		femalePool.clear();
		maleNumbers.clear();
		femaleNumbers.clear();
		return players;
	}
}
